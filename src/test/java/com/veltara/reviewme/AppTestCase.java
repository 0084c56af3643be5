package com.veltara.reviewme;

import android.content.Context;
import android.database.Cursor;

import com.veltara.main.db.DBUtil;
import com.veltara.main.utils.AdUtil;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * Robolectric gives each test a new database file, but the app keeps its database, the bridge's
 * exam and the ad objects in static fields: they are cleared so that no test sees another's.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected Context context;

    @Before
    public void clearStaticState() throws Exception {
        context = RuntimeEnvironment.getApplication();
        clear(DBUtil.class, "db");
        for (String name : new String[]{"exam", "topic", "examQuestionList", "allTopics"}) {
            clear(WebViewJavaScriptInterface.class, name);
        }
        clear(AdUtil.class, "mInterstitialAd");
        AdUtil.rewardedVideoAd = null;
    }

    private static void clear(Class<?> cls, String name) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** The first column of the first row of a query on the app's database. */
    protected int count(String sql) {
        try (Cursor c = DBUtil.getInstance(context).getReadableDatabase().rawQuery(sql, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }
}
