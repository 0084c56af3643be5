/*
 * Checks the question-of-the-day path from end to end. The home screen schedules a daily broadcast
 * to AlarmReceiver. The receiver plays the notification sound and posts a notification and a toast
 * for one question from the bank. The notification opens QDayScreen with that question as a
 * serializable extra. Other tests build QDayScreen directly, either from a hand-made Question or
 * from the intent NotifyUtil.displayQuestion starts, and check its labels and its continue-study
 * button.
 */
package com.veltara.main;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.provider.Settings;
import android.widget.TextView;

import com.veltara.main.alarm.AlarmReceiver;
import com.veltara.main.entity.Question;
import com.veltara.main.utils.NotifyUtil;
import com.veltara.reviewme.AppTestCase;
import com.veltara.reviewme.MainBottomTab;
import com.veltara.reviewme.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class QuestionOfTheDayTest extends AppTestCase {

    /**
     * Reads the shown text of the view with this id, cast to TextView; the cast fails if the id
     * names some other kind of view.
     */
    private static String text(QDayScreen screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void homeScreenSchedulesTheDailyAlarm() {
        // Launching MainBottomTab is what registers the alarm, so the scheduled-alarm lookup below
        // depends on this call.
        launchBridge();
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // The repeat interval must be exactly one day in milliseconds, and the operation must be a
        // broadcast PendingIntent whose saved intent targets AlarmReceiver by class name.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertTrue(shadowOf(alarm.operation).isBroadcast());
        assertEquals(AlarmReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void alarmPostsTheQuestionAndOpensItFromTheNotification() {
        launchBridge();
        // The device has a notification sound, and its ringer is not silent.
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE))
                .setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        // Registers media for the default notification URI, 1000 ms long with no preparation
        // delay, so that the shadow player has something to prepare and start.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Settings.System.DEFAULT_NOTIFICATION_URI),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // Collects every MediaPlayer the receiver creates, so the test can check that the first
        // one is playing once onReceive returns.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // Calls onReceive directly with an explicit intent instead of waiting for the scheduled
        // alarm to fire.
        new AlarmReceiver().onReceive(context, new Intent(context, AlarmReceiver.class));
        assertTrue(players.get(0).isPlaying());

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by Constants.NOTIFY_ID, so the receiver must post it under
        // that id.
        Notification n = shadowOf(manager).getNotification(Constants.NOTIFY_ID);
        assertEquals("Question of the Day", n.extras.getString(Notification.EXTRA_TITLE));
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(QDayScreen.class.getName(), open.getComponent().getClassName());
        // The question travels in the content intent under Constants.ADD_INFO. The count query
        // then proves that its text matches exactly one row of the question table.
        Question q = (Question) open.getSerializableExtra(Constants.ADD_INFO);
        assertEquals(1, count("select count(*) from question where QUESTION = ?", q.question));
        assertEquals(q.question, n.extras.getString(Notification.EXTRA_TEXT));
        // The toast is four lines: "QDay!", the question, the correct-answer text from
        // NotifyUtil.getCorrectAnswer, and the rationale.
        assertEquals("QDay!\n" + q.question + "\n" + NotifyUtil.getCorrectAnswer(q) + "\n" + q.rationale,
                ShadowToast.getTextOfLatestToast());

        // Replaying the saved intent must show the same question and rationale that were posted.
        QDayScreen screen = Robolectric.buildActivity(QDayScreen.class, open).setup().get();
        assertEquals(q.question, text(screen, R.id.lblQuestion));
        assertEquals(q.rationale, text(screen, R.id.lblRationale));
    }

    @Test
    public void screenShowsAnswerAndContinueStudyOpensHomeWithTheAd() {
        // Only the fields the screen reads are set; the others keep their Java defaults of null or
        // zero.
        Question q = new Question();
        q.question = "What is the sum of -8 and 5?";
        // The letter "b" selects answer2, so the answer label must read "Answer : -3" and not
        // answer1's "3".
        q.correctAnswer = "b";
        q.answer1 = "3";
        q.answer2 = "-3";
        q.rationale = "RATIONALE : adding moves toward zero";
        Intent open = new Intent(context, QDayScreen.class).putExtra(Constants.ADD_INFO, q);
        QDayScreen screen = Robolectric.buildActivity(QDayScreen.class, open).setup().get();
        assertEquals("What is the sum of -8 and 5?", text(screen, R.id.lblQuestion));
        assertEquals("Answer : -3", text(screen, R.id.lblAnswer));
        assertEquals("RATIONALE : adding moves toward zero", text(screen, R.id.lblRationale));

        // The click must start MainBottomTab and open an interstitial ad. The ad is seen only
        // through an "onAdOpened" log line under the "Ads Interstitial" tag.
        screen.findViewById(R.id.btnContinueStudy).performClick();
        assertEquals(MainBottomTab.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ShadowLog.getLogsForTag("Ads Interstitial").stream().anyMatch(l -> l.msg.equals("onAdOpened")));
    }

    @Test
    public void openedWithoutQuestionShowsOneFromTheBank() {
        // The intent that displayQuestion starts on the application is taken from the queue and
        // replayed to build the screen. The question it shows must match exactly one bank row.
        NotifyUtil.displayQuestion(context);
        Intent open = shadowOf((Application) context).getNextStartedActivity();
        QDayScreen screen = Robolectric.buildActivity(QDayScreen.class, open).setup().get();
        String shown = text(screen, R.id.lblQuestion);
        assertEquals(1, count("select count(*) from question where QUESTION = ?", shown));
    }
}
