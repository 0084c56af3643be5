/*
 * Covers four helpers: ViewDataBinderUtil's word-limit ellipsis, its checkbox reading when hidden,
 * Util's about dialog and its text and time helpers, and the sample output of Util.main.
 */
package com.veltara.main.utils;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.veltara.reviewme.AppTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ViewAndTextUtilTest extends AppTestCase {

    /**
     * Builds "w1 w2 … wn", n words joined by single spaces; n below 1 still yields "w1".
     */
    private static String words(int n) {
        StringBuilder sb = new StringBuilder("w1");
        for (int i = 2; i <= n; i++) {
            sb.append(" w").append(i);
        }
        return sb.toString();
    }

    /**
     * Reads the message of the latest AlertDialog; this fails if no dialog has been shown.
     */
    private static CharSequence latestDialogMessage() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText();
    }

    @Test
    public void longTextIsCutAtTwentyWordsAndTapShowsItWhole() {
        launchBridge();
        TextView view = new TextView(home);
        ViewDataBinderUtil binder = new ViewDataBinderUtil(view);
        binder.setEllipsis(true);

        // At exactly 20 words the text stays whole and no click listener is set. At 21 words it is
        // cut to the first 20 plus " ...", and a tap shows all 21 words in a dialog.
        binder.setText(words(20));
        assertEquals(words(20), view.getText().toString());
        assertFalse(view.hasOnClickListeners());

        binder.setText(words(21));
        assertEquals(words(20) + " ...", view.getText().toString());
        view.performClick();
        assertEquals(words(21), latestDialogMessage().toString());
    }

    @Test
    public void hiddenCheckboxReadsUnchecked() {
        CheckBox box = new CheckBox(context);
        ViewDataBinderUtil binder = new ViewDataBinderUtil(box);
        // Once the checkbox is GONE it reads as unchecked, even though it was checked.
        binder.setChecked(true);
        assertTrue(binder.isChecked());
        binder.setVisibility(View.GONE);
        assertFalse(binder.isChecked());
    }

    @Test
    public void aboutDialogShowsTheAboutPage() throws Exception {
        launchBridge();
        Util.alertHtml(home);
        assertTrue(latestDialogMessage().toString().contains("Grade 7 Reviewer helps you study"));
    }

    @Test
    public void textIsLimitedTrimmedAndTimedAsNeeded() {
        // limitTo keeps the first n characters and returns text of n or fewer characters
        // unchanged. Both limitTo and trim return null for null input, and getTotalTime(10) gives
        // 1200, which is 120 per unit.
        assertEquals("Integ", Util.limitTo("Integers", 5));
        assertEquals("Integers", Util.limitTo("Integers", 8));
        assertNull(Util.limitTo(null, 5));
        assertEquals("a b", Util.trim("  a b \n"));
        assertNull(Util.trim(null));
        assertEquals(1200, Util.getTotalTime(10));
    }

    @Test
    public void mainPrintsItsSampleSplitIntoQuestionBlocks() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        // System.out is swapped for a buffer and restored in finally, so a throwing main cannot
        // leave later tests printing into it.
        try {
            Util.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // The separator line splits the output into 4 parts, and the second part starts with ".
        // b".
        String[] blocks = printed.toString().split("#####################\n");
        assertEquals(4, blocks.length);
        assertTrue(blocks[1].startsWith(". b\n"));
    }
}
