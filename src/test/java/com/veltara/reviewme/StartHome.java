package com.veltara.reviewme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.veltara.main.entity.Topic;
import com.veltara.main.utils.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way a user does, with Robolectric as the host: launches the manifest's
 * launcher activity from its launch intent and prints what the home screen shows. An example to
 * run (see the README), not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class StartHome {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launcher is read from the manifest, so this example follows whichever activity is
        // declared as the launcher.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity home = Robolectric.buildActivity(launcher, launch).setup().get();

        String page = shadowOf((WebView) home.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        System.out.println("\n=== " + launcher.getSimpleName() + " started from the launch intent");
        // Names the asset page whose text equals the data the WebView loaded.
        for (String asset : context.getAssets().list("")) {
            if (asset.endsWith(".html") && Util.readResource(context, asset).equals(page)) {
                System.out.println("WebView shows " + asset + ":");
            }
        }
        // Prints the h1 and h2 headings. The match is non-greedy so each tag pair matches on its
        // own, and "." does not match newlines, so a heading that spans lines is skipped.
        Matcher heading = Pattern.compile("<h[12]>(.*?)</h[12]>").matcher(page);
        while (heading.find()) {
            System.out.println("  " + heading.group(1));
        }
        System.out.println("Topics read from the database:");
        // This cast holds only while MainBottomTab is the launcher.
        for (Topic t : ((MainBottomTab) home).lstTopics) {
            System.out.println("  " + t.displayTopic());
        }
    }
}
