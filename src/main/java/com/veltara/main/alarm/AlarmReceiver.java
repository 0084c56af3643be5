/*
 * Handles a broadcast by drawing the question of the day from the database, then plays a sound,
 * posts a notification and shows a toast, all for that one question.
 */
package com.veltara.main.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.veltara.main.db.DBUtil;
import com.veltara.main.entity.Question;
import com.veltara.main.utils.NotifyUtil;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        //CALL THE DAILY QUESTION
        DBUtil db = DBUtil.getInstance(context);
        Question q = db.extractQuestionOfTheDay();

        //SHOW THE QUESTION THROUGH NOTIFICATION
        NotifyUtil.soundAlarm(context);
        NotifyUtil.notifyQuestion(context, q);
        NotifyUtil.displayQDayToast(context, q);
    }

}
