/* Stand-in for MPAndroidChart's DataSet: the entries of one series and their colours; the label is not drawn. */
package com.github.mikephil.charting.data;

import java.util.List;

public abstract class DataSet<T extends Entry> {

    private final List<T> entries;
    private int[] colors = {0xFF8CEAFF};

    public DataSet(List<T> entries, String label) {
        // The label is dropped, while MPAndroidChart's DataSet keeps it.
        this.entries = entries;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    /** Colours repeat when there are more entries than colours. */
    public int getColor(int index) {
        return colors[index % colors.length];
    }

    public int getEntryCount() {
        return entries.size();
    }

    public T getEntryForIndex(int index) {
        return entries.get(index);
    }
}
