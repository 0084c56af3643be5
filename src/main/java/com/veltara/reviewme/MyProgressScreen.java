/*
 * Shows a horizontal bar chart of per-topic results. onCreate wires the bottom navigation, loads
 * result rows through DBUtil and then builds one bar per row. Each bar's value is score divided by
 * question count and its label is the topic name, so the bars show fractions rather than percents.
 * The home tab opens MainBottomTab and the progress tab starts this screen again.
 */
package com.veltara.reviewme;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;

import com.veltara.main.db.DBUtil;
import com.veltara.main.entity.TopicResultStruct;
import com.veltara.main.utils.NavigationUtil;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;
import java.util.List;

public class MyProgressScreen extends
        AppCompatActivity {

    Context context;
    DBUtil db;
    TextView lblHome;
    HorizontalBarChart hbChart;
    List<TopicResultStruct> lstTopicsForBarChart;

    /**
     * Both tabs start a new activity through NavigationUtil, including this screen when progress
     * is tapped again; unknown ids return false so nothing is selected.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    NavigationUtil.navigateToScreen(context, MainBottomTab.class, null);
                    return true;
                case R.id.navigation_progress:
                    NavigationUtil.navigateToScreen(context, MyProgressScreen.class, null);
                    return true;

            }
            return false;
        }

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_progress_screen);

        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        context= this;

        // The DBUtil instance must exist before initializeData, and the data must be loaded before
        // initializeScreen, because addBarChart reads lstTopicsForBarChart.
        db = DBUtil.getInstance(this);
        initializeData();
        initializeScreen();
    }


    private void addBarChart() {
        ArrayList<BarEntry> entries = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<>();
        // Row i becomes bar i, and labels is filled in the same order so each bar lines up with
        // its topic name; an empty result list adds no bars.
        for (int i = 0; i < lstTopicsForBarChart.size(); i++) {
            TopicResultStruct t = lstTopicsForBarChart.get(i);
            // Score over question count as a fraction: 3 of 4 gives 0.75. A topic with no
            // questions answered yet gives 0.
            float percentage = t.totalQuestion == 0 ? 0 : t.totalScore * 1.f / t.totalQuestion;
            System.out.println("BARCHART TOPIC == " + t.topic + " PERCENTAGE == " + percentage);
            entries.add(new BarEntry(percentage, i));
            labels.add(t.topic);
        }
        BarDataSet dataset = new BarDataSet(entries, "Topics");

        dataset.setColors(ColorTemplate.COLORFUL_COLORS);

        BarData data = new BarData(labels, dataset);
        hbChart = (HorizontalBarChart) findViewById(R.id.bargraph);
        hbChart.setBackgroundColor(Color.WHITE);
        hbChart.setDescription("");

        // The x axis carries the topic labels; its axis line is drawn while its grid lines are
        // turned off.
        XAxis xAxis = hbChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.TOP_INSIDE);
        xAxis.setTextSize(12f);
        xAxis.setTextColor(Color.BLACK);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);

        hbChart.setData(data);
        hbChart.setBorderColor(Color.BLUE);
        // Animates the bar values from zero over 2500 milliseconds.
        hbChart.animateY(2500);
    }

    private void initializeScreen() {
        addBarChart();
    }

    private void initializeData() {
        lstTopicsForBarChart = db.extractLast10TopicResults();
    }
}
