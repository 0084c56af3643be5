/* Stand-in for MPAndroidChart's ChartData: the x labels and the data set they label. */
package com.github.mikephil.charting.data;

import java.util.List;

public abstract class ChartData<T extends DataSet<?>> {

    private final List<String> xVals;
    private final T dataSet;

    public ChartData(List<String> xVals, T dataSet) {
        this.xVals = xVals;
        this.dataSet = dataSet;
    }

    public List<String> getXVals() {
        return xVals;
    }

    /** The stand-in holds the one data set its callers give it, at index 0. */
    public T getDataSetByIndex(int index) {
        return index == 0 ? dataSet : null;
    }
}
