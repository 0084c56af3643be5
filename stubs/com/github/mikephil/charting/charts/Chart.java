/*
 * Stand-in for MPAndroidChart's chart view (its v2 API is not served by a registry): keeps the data
 * it is given and draws each entry as one plain solid bar with its label, so the screen shows the
 * result.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

public abstract class Chart<T extends ChartData<?>> extends View {

    private final XAxis xAxis = new XAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String description = "";
    private T data;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public T getData() {
        return data;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public void setDescription(String description) {
        this.description = description;
        invalidate();
    }

    /** Borders are drawn only when enabled, which no caller does. */
    public void setBorderColor(int color) {
    }

    /** The stand-in does not animate: the bars are drawn at their full value at once. */
    public void animateY(int durationMillis) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data this stub draws nothing, while MPAndroidChart draws its no-data text
        // instead.
        if (data == null || data.getDataSetByIndex(0) == null) {
            return;
        }
        DataSet<?> set = data.getDataSetByIndex(0);
        int count = set.getEntryCount();
        float max = 1f;
        for (int i = 0; i < count; i++) {
            max = Math.max(max, set.getEntryForIndex(i).getVal());
        }
        float rowHeight = getHeight() / (float) Math.max(1, count);
        paint.setTextSize(xAxis.getTextSize() * getResources().getDisplayMetrics().scaledDensity);
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            float top = i * rowHeight;
            float value = Float.isNaN(e.getVal()) ? 0f : Math.max(0f, e.getVal());
            paint.setColor(set.getColor(i));
            canvas.drawRect(0, top + rowHeight * 0.1f, getWidth() * value / max, top + rowHeight * 0.9f, paint);
            paint.setColor(xAxis.getTextColor());
            canvas.drawText(data.getXVals().get(e.getXIndex()), 8, top + rowHeight / 2, paint);
        }
        canvas.drawText(description, 8, getHeight() - 8, paint);
    }
}
