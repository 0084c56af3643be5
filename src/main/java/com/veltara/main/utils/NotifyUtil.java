/*
 * Delivers question-of-the-day alerts: a notification sound, a direct launch of QDayScreen, a
 * status-bar notification that opens QDayScreen with the question, and a toast showing question,
 * answer and rationale. getCorrectAnswer maps the stored letter to the matching choice text.
 */
package com.veltara.main.utils;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v7.app.NotificationCompat;
import android.widget.Toast;

import com.veltara.main.Constants;
import com.veltara.main.QDayScreen;
import com.veltara.main.entity.Question;
import com.veltara.reviewme.R;

public class NotifyUtil {

	public static void soundAlarm(Context context) {
		Uri notification = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		Ringtone ringtone = RingtoneManager.getRingtone(context, notification);
		ringtone.play();
	}

	public static void displayQuestion(Context context) {
		Intent intent = new Intent(context, QDayScreen.class);
		// Needed when context is not an Activity, such as a receiver or service.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void notifyQuestion(Context context, Question q) {
		NotificationCompat.Builder builder = new NotificationCompat.Builder(
				context);

		// notification closes after clicking on it
		builder.setAutoCancel(true);

		builder.setContentTitle("Question of the Day");
		builder.setWhen(System.currentTimeMillis());
		builder.setSmallIcon(R.drawable.ic_launcher);
		builder.setTicker("Question of the Day");
		builder.setContentText(q.question);

		Intent intent = new Intent(context, QDayScreen.class);
		intent.putExtra(Constants.ADD_INFO, q);

		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and swaps in the newest
		// question as its extra.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);

		builder.setContentIntent(pendingIntent);

		// Posting under the fixed NOTIFY_ID replaces any earlier question-of-the-day notification.
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Build Notification with notification manager
		notificationManager.notify(Constants.NOTIFY_ID, builder.build());
	}

	public static void displayQDayToast(Context context, Question q) {
		// The answer and the rationale carry their own labels.
		Toast.makeText(
				context,
				"QDay!\n" + q.question + "\n" + getCorrectAnswer(q)
						+ "\n" + q.rationale, Toast.LENGTH_LONG)
				.show();
	}

	/**
	 * The text of the correct choice, as "Answer : text".
	 */
	public static String getCorrectAnswer(Question q) {
		// correctAnswer "b" yields "Answer : " plus answer2; correctAnswer must not be null.
		String correctAnswer = "";
		// Checks letters a to c with contains; anything else, including e or later, falls through
		// to answer4.
		if (q.correctAnswer.contains("a")) {
			correctAnswer = "Answer : " + q.answer1;
		} else if (q.correctAnswer.contains("b")) {
			correctAnswer = "Answer : " + q.answer2;
		} else if (q.correctAnswer.contains("c")) {
			correctAnswer = "Answer : " + q.answer3;
		} else {
			correctAnswer = "Answer : " + q.answer4;
		}
		return correctAnswer;
	}

}
