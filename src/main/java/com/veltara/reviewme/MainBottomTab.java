/*
 * Main screen that shows the bundled TOC.html page in a WebView and offers bottom navigation to
 * the progress chart. onCreate sets up navigation, loads all topics through DBUtil, loads the page
 * and schedules the daily study alarm, in that order. The home tab reloads TOC.html in the same
 * WebView instead of starting a new activity.
 */
package com.veltara.reviewme;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.webkit.WebView;

import com.veltara.main.alarm.AlarmReceiver;
import com.veltara.main.alarm.StudyAlarm;
import com.veltara.main.db.DBUtil;
import com.veltara.main.entity.Topic;
import com.veltara.main.utils.NavigationUtil;
import com.veltara.main.utils.Util;

import java.util.List;

public class MainBottomTab extends AppCompatActivity {

    private RecyclerView recyclerTopic;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    private WebView webView;

    Context context;
    public DBUtil db;
    List<Topic> lstTopics;


    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // The home case needs webView, which initializeScreen assigns during onCreate before
            // the user can tap. Returning true marks the tapped item as selected.
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    Util.loadWebView(context, webView, "TOC.html");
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
        setContentView(R.layout.activity_main_bottom_tab);

        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        context= this;
        initializeQuestionnaires();
        initializeScreen();
        // The question of the day comes once a day, at 8 in the morning.
        new StudyAlarm().setAlarm(this, AlarmReceiver.class, 8);
    }

    /**
     * Loads TOC.html through Util.loadWebView and keeps the WebView reference for later reloads
     * from the navigation listener.
     */
    private void initializeScreen() {
        webView = (WebView) findViewById(R.id.webView);
        Util.loadWebView(this, webView, "TOC.html");
    }

    /**
     * Keeps the full topic list from the shared DBUtil instance in lstTopics and prints it to
     * standard output.
     */
    private void initializeQuestionnaires() {
        db = DBUtil.getInstance(this);
        lstTopics= db.extractAllTopics();
        System.out.println(lstTopics);
    }

}
