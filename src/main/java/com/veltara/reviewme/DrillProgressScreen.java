/*
 * Shows a line chart of per-topic results. onCreate wires the bottom navigation, reads a topic
 * from the launching intent, loads result rows through DBUtil and then builds the chart from them.
 * Each row becomes one point: its x position is its index in the list, its y value is score
 * divided by question count, and its label is the topic name. The home tab opens MainBottomTab and
 * the progress tab launches this screen again.
 */
package com.veltara.reviewme;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.veltara.main.Constants;
import com.veltara.main.db.DBUtil;
import com.veltara.main.entity.TopicResultStruct;
import com.veltara.main.utils.NavigationUtil;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;
import java.util.List;

public class DrillProgressScreen extends
        AppCompatActivity {

    /**
     * Held so the anonymous navigation listener can pass this activity to NavigationUtil; set in
     * onCreate before the listener can receive a tap.
     */
    Context context;
    DBUtil db;
    String topic;
    LineChart lineChart;
    List<TopicResultStruct> lstTopicsForLineChart;

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Returning true shows the tapped item as selected; any other item id returns false
            // and leaves the selection unchanged.
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    NavigationUtil.navigateToScreen(context, MainBottomTab.class, null);
                    return true;
                case R.id.navigation_progress:
                    NavigationUtil.navigateToScreen(context, DrillProgressScreen.class, null);
                    return true;

            }
            return false;
        }

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drill_progress_screen);

        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        context= this;
        // Cast from a Serializable extra; a missing extra leaves topic null.
        topic = (String)getIntent().getSerializableExtra(Constants.ADD_INFO);

        // Data must be loaded before initializeScreen, because the chart loop reads
        // lstTopicsForLineChart.
        db = DBUtil.getInstance(this);
        initializeData();
        initializeScreen();
    }


    private void addLineChart() {
        ArrayList<Entry> entries = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<>();
        // List order fixes x order: the first row is drawn at index 0, the next at 1, and so on;
        // an empty list adds no entries.
        for (int i = 0; i < lstTopicsForLineChart.size(); i++) {
            TopicResultStruct t = lstTopicsForLineChart.get(i);
            // A fraction, not a percent: 7 of 10 gives 0.7. A zero totalQuestion gives 0.
            float percentage = t.totalQuestion == 0 ? 0 : t.totalScore * 1.f / t.totalQuestion;
            System.out.println("BARCHART TOPIC == " + t.topic + " PERCENTAGE == " + percentage);
            // In this chart API the first Entry argument is the y value and the second the x
            // index, matching the label at the same position in labels.
            entries.add(new Entry(percentage, i));
            labels.add(t.topic);
        }
        LineDataSet dataset = new LineDataSet(entries, "Topics");

        dataset.setColors(ColorTemplate.COLORFUL_COLORS);

        LineData data = new LineData(labels, dataset);
        lineChart = (LineChart) findViewById(R.id.linegraph);
        lineChart.setBackgroundColor(Color.WHITE);
        lineChart.setDescription("");

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.TOP_INSIDE);
        xAxis.setTextSize(12f);
        xAxis.setTextColor(Color.BLACK);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);

        lineChart.setData(data);
        lineChart.setBorderColor(Color.BLUE);
        // Animates the points along the y axis over 2500 milliseconds.
        lineChart.animateY(2500);
    }

    private void initializeScreen() {
        addLineChart();
    }

    private void initializeData() {
        lstTopicsForLineChart = db.extractLast10TopicResults();
    }
}
