/*
 * Drives the bottom navigation of the home and progress screens and the bridge's link to drill
 * progress. It then checks the progress charts and the last-ten results against drills taken
 * through the bridge, as Drill.html would take them.
 */
package com.veltara.reviewme;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.veltara.main.db.DBUtil;
import com.veltara.main.entity.TopicResultStruct;
import com.veltara.main.utils.Util;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class NavigationTest extends AppTestCase {

    /** Selects a bottom navigation item and returns the class of the activity it started, if any. */
    private static String select(Activity screen, int item) {
        BottomNavigationView navigation = (BottomNavigationView) screen.findViewById(R.id.navigation);
        // performIdentifierAction fires the item's selection handler as a tap would.
        // getNextStartedActivity removes the started intent from the queue, so the next select
        // call does not see it again.
        navigation.getMenu().performIdentifierAction(item, 0);
        Intent started = shadowOf(screen).getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void homeScreenReloadsContentsOrOpensProgress() throws Exception {
        WebViewJavaScriptInterface app = launchBridge();
        // After a tutorial page is shown, selecting home starts no activity and reloads TOC.html
        // instead.
        app.gotoTutorial("Ecosystems");
        // page() idles the looper first, so this flushes the posted tutorial load and the next
        // page() reads the reload that home triggers.
        page();
        assertEquals(null, select(home, R.id.navigation_home));
        assertEquals(Util.readResource(context, "TOC.html"), page());
        assertEquals(MyProgressScreen.class.getName(), select(home, R.id.navigation_progress));
    }

    @Test
    public void progressScreensGoHomeOrReopenThemselves() {
        // On each progress screen, the home item opens MainBottomTab and the progress item starts
        // the same screen again.
        Activity bars = Robolectric.setupActivity(MyProgressScreen.class);
        assertEquals(MainBottomTab.class.getName(), select(bars, R.id.navigation_home));
        assertEquals(MyProgressScreen.class.getName(), select(bars, R.id.navigation_progress));

        Activity line = Robolectric.setupActivity(DrillProgressScreen.class);
        assertEquals(MainBottomTab.class.getName(), select(line, R.id.navigation_home));
        assertEquals(DrillProgressScreen.class.getName(), select(line, R.id.navigation_progress));
    }

    @Test
    public void bridgeOpensDrillProgressWithItsTopic() {
        launchBridge().gotoDrillProgress("INTEGERS");
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(DrillProgressScreen.class.getName(), started.getComponent().getClassName());
        // The topic code travels as a serializable extra under the "ADD_INFO" key.
        assertEquals("INTEGERS", started.getSerializableExtra("ADD_INFO"));
    }

    /** The chart's value for each label, as "label=value" in the chart's order. */
    private static String values(Activity screen, int chart) {
        // Each label is the x value at the entry's x index, so the text follows the order of the
        // first data set's entries.
        ChartData<?> data = ((Chart<?>) screen.findViewById(chart)).getData();
        DataSet<?> set = data.getDataSetByIndex(0);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < set.getEntryCount(); i++) {
            sb.append(data.getXVals().get(set.getEntryForIndex(i).getXIndex()))
                    .append('=').append(set.getEntryForIndex(i).getVal()).append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void progressChartsShowScoreOverQuestionsPerTopic() {
        // With 3 of 5 right, Integers plots 0.6. Ecosystems, with no completed drill, plots 0.0,
        // on both the bar chart and the line chart.
        takeDrill(launchBridge(), "Integers", 3);
        String expected = "Ecosystems=0.0 Integers=0.6";
        assertEquals(expected, values(Robolectric.setupActivity(MyProgressScreen.class), R.id.bargraph));
        assertEquals(expected, values(Robolectric.setupActivity(DrillProgressScreen.class), R.id.linegraph));
    }

    @Test
    public void progressCountsOnlyTheLastTenCompletedDrills() {
        WebViewJavaScriptInterface app = launchBridge();
        // One drill scores 0 of 5, then ten drills score 5 of 5. Counting the first one as well
        // would give Integers 50/55, so the expected 50/50 shows that only the last ten completed
        // drills count. The drill left ongoing at the end adds nothing.
        takeDrill(app, "Integers", 0);
        for (int i = 0; i < 10; i++) {
            takeDrill(app, "Integers", 5);
        }
        app.getTopic("Integers");
        app.getExam();
        StringBuilder sb = new StringBuilder();
        for (TopicResultStruct t : DBUtil.getInstance(context).extractLast10TopicResults()) {
            sb.append(t.topic).append('=').append(t.totalScore).append('/').append(t.totalQuestion).append(' ');
        }
        assertEquals("Ecosystems=0/0 Integers=50/50", sb.toString().trim());
    }
}
