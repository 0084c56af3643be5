/*
 * Starts the manifest's launcher activity and checks the first start. That start imports 3
 * question files holding 10 questions and finds 2 topics. Building a second DBUtil adds nothing
 * more. The WebView shows TOC.html with the bridge registered as "app".
 */
package com.veltara.reviewme;

import android.content.Intent;

import com.veltara.main.db.DBUtil;
import com.veltara.main.utils.Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainBottomTabTest extends AppTestCase {

    @Test
    public void launcherImportsQuestionFilesOnceAndShowsTableOfContents() throws Exception {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainBottomTab.class.getName(), launch.getComponent().getClassName());
        home = Robolectric.buildActivity(MainBottomTab.class, launch).setup().get();

        assertEquals(3, count("select count(*) from qfile"));
        assertEquals(10, count("select count(*) from question"));
        assertEquals(2, home.lstTopics.size());
        // A second DBUtil on the same database leaves the count at 10, so the import is not
        // repeated.
        new DBUtil(context);
        assertEquals(10, count("select count(*) from question"));

        ShadowWebView web = shadowOf(webView());
        // The loaded page must equal the TOC.html asset as read through Util.readResource.
        assertEquals(Util.readResource(context, "TOC.html"), web.getLastLoadDataWithBaseURL().data);
        assertTrue(web.getJavascriptInterface("app") instanceof WebViewJavaScriptInterface);
    }
}
