package com.veltara.reviewme;

import android.content.Context;
import android.database.Cursor;
import android.os.Looper;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.veltara.main.db.DBUtil;
import com.veltara.main.entity.ExamQuestion;
import com.veltara.main.utils.AdUtil;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric gives each test a new database file, but the app keeps its database, the bridge's
 * exam and the ad objects in static fields: they are cleared so that no test sees another's.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected Context context;
    protected MainBottomTab home;

    @Before
    public void clearStaticState() throws Exception {
        context = RuntimeEnvironment.getApplication();
        clear(DBUtil.class, "db");
        // The bridge keeps its exam, topic, questions and topics in static fields. Without this
        // reset, a new home screen would see the previous test's drill.
        for (String name : new String[]{"exam", "topic", "examQuestionList", "allTopics"}) {
            clear(WebViewJavaScriptInterface.class, name);
        }
        clear(AdUtil.class, "mInterstitialAd");
        // rewardedVideoAd can be reached directly, so it is reset without reflection.
        AdUtil.rewardedVideoAd = null;
    }

    /**
     * Sets a static field to null. setAccessible lets it reach private fields.
     */
    private static void clear(Class<?> cls, String name) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** The first column of the first row of a query on the app's database. */
    protected int count(String sql, String... args) {
        // try-with-resources closes the cursor. A query that returns no rows throws at getInt.
        try (Cursor c = DBUtil.getInstance(context).getReadableDatabase().rawQuery(sql, args)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    /** Starts the launcher activity and returns the bridge that its WebView holds, as the pages call it. */
    protected WebViewJavaScriptInterface launchBridge() {
        home = Robolectric.buildActivity(MainBottomTab.class).setup().get();
        // The pages reach the bridge under the name "app".
        return (WebViewJavaScriptInterface) shadowOf(webView()).getJavascriptInterface("app");
    }

    protected WebView webView() {
        return (WebView) home.findViewById(R.id.webView);
    }

    /** The page last loaded in the home screen's WebView, once the posted loads have run. */
    protected String page() {
        // Page loads are posted to the main looper, so the looper is idled before the last loaded
        // data is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(webView()).getLastLoadDataWithBaseURL().data;
    }

    protected static ExamQuestion question(String json) {
        return new Gson().fromJson(json, ExamQuestion.class);
    }

    /** Takes a drill of the topic as Drill.html does, answering the first `right` questions right. */
    protected String takeDrill(WebViewJavaScriptInterface app, String topic, int right) {
        app.getTopic(topic);
        app.getExam();
        ExamQuestion q = question(app.getFirstQuestion());
        // Walks forward until the question marked last. Every answer after the first `right` ones
        // is "z", which never matches.
        for (int i = 0; ; i++) {
            app.captureAnswer(i < right ? q.correctAnswer : "z");
            if (q.isLast) {
                break;
            }
            q = question(app.getNextQuestion());
        }
        // Completes the drill and returns the exam as JSON.
        return app.submitQQuestions();
    }
}
