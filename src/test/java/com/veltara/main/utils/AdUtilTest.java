/*
 * Tests AdUtil's reward points and its ad helpers. Points are read, added and deducted through the
 * context. The spend check either deducts points or offers a rewarded video that adds one. The
 * helpers also insert a banner above a screen's content and toast the advertising id.
 */
package com.veltara.main.utils;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.veltara.reviewme.AppTestCase;
import com.veltara.reviewme.MyProgressScreen;
import com.veltara.reviewme.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AdUtilTest extends AppTestCase {

    @Test
    public void pointsStartAtTenAndNeverReadBelowZero() {
        // A fresh store reads 10. After adding 2 it reads 12, and deducting 20 from 12 reads back
        // as 0, not -8.
        assertEquals(10, AdUtil.getPoints(context));
        AdUtil.addPoints(context, 2);
        assertEquals(12, AdUtil.getPoints(context));
        AdUtil.deductPoints(context, 20);
        assertEquals(0, AdUtil.getPoints(context));
    }

    @Test
    public void enoughPointsAreDeducted() {
        launchBridge();
        // With 10 points and a cost of 3, the check passes, leaves 7 points and shows no dialog.
        assertTrue(AdUtil.hasEnoughRewardPoints(home, 3));
        assertEquals(7, AdUtil.getPoints(context));
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void tooFewPointsOfferARewardedVideoThatAddsAPoint() {
        launchBridge();
        AdUtil.initRewardedVideoAd(home);
        // A cost of 20 is more than the 10 points held, so nothing is deducted and a dialog is
        // shown. Its positive button plays the rewarded video set up just before, and once the
        // main looper runs, one point is added.
        assertFalse(AdUtil.hasEnoughRewardPoints(home, 20));
        assertEquals(10, AdUtil.getPoints(context));

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(11, AdUtil.getPoints(context));
    }

    @Test
    public void bannerGoesAboveTheScreenContent() {
        MyProgressScreen screen = Robolectric.setupActivity(MyProgressScreen.class);
        // The content's first child becomes a LinearLayout holding the AdView first and the
        // screen's own view, with its bar graph, second.
        AdUtil.insertAdMob(screen, R.id.container);

        LinearLayout layout = (LinearLayout) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(layout.getChildAt(0) instanceof AdView);
        assertNotNull(layout.getChildAt(1).findViewById(R.id.bargraph));
    }

    @Test
    public void advertisingIdIsToasted() {
        // Running AsyncTasks inline lets the background id lookup finish before the looper idles.
        // The expected 36 characters is the length of a UUID-formatted id.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        AdUtil.displayTestDeviceAdvertisingId(context);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(36, ShadowToast.getTextOfLatestToast().length());
    }
}
