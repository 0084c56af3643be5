package com.veltara.main.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

/**
 * set the scheduler to delegate alarm request to broadcast receiver
 */
public class StudyAlarm {

    private AlarmManager alarmMgr;
    private PendingIntent alarmIntent;

    /**
     * Schedules one daily repeating alarm for each given hour, in the range 0 to 23; with no hours
     * nothing is scheduled.
     */
    public void setAlarm(Context context, Class receiver, int ... hours) {
        alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, receiver);

        for(int hour : hours){
            // one pending intent per hour so that each alarm is kept
            alarmIntent = PendingIntent.getBroadcast(context, hour, intent, 0);

            // Set the alarm to start at the given hour of the day.
            Calendar calendar = Calendar.getInstance();
            // Only the hour is changed, so minutes and seconds stay at the current time; if that
            // time is already past, the alarm manager fires it straight away.
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.set(Calendar.HOUR_OF_DAY, hour);

            // With setInexactRepeating(), you have to use one of the AlarmManager interval
            // constants--in this case, AlarmManager.INTERVAL_DAY.
            alarmMgr.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                    calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, alarmIntent);
        }


    }
}
