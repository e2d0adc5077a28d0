/*
 * Schedules one exact wake-up alarm a day at the hour and minute stored in Prefs. Each time the
 * alarm fires, it hands the notification to SalaatSchedulingService and schedules the next day's
 * alarm. setAlarm picks the day's subject from the parallel sujet and sujetKeys arrays, using a
 * counter kept in the separate "notification_count" preferences file. It then stores the next
 * index and puts the subject text and key as extras on a broadcast aimed back at this receiver.
 * Because each alarm fires once, the chain continues only while onReceive finds the Prefs alarm
 * flag set. cancelAlarm removes the pending broadcast and disables SalaatBootReceiver, which
 * setAlarm enables.
 */
package com.landarix.NotificationScheduler;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.landarix.R;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * When the alarm fires, this receiver passes the notification work to
 * {@link SalaatSchedulingService} and schedules the next daily alarm.
 * <code>setAlarm(Context)</code> schedules the alarm with the next subject,
 * <code>cancelAlarm(Context)</code> cancels it.
 */
public class SalaatAlarmReceiver extends BroadcastReceiver {
    /**
     * Set by setAlarm. cancelAlarm builds both itself when they are null, so cancelling also works
     * on an instance that never scheduled.
     */
    private AlarmManager alarmMgr;
    private PendingIntent alarmIntent;
    /**
     * sujet and sujetKeys are parallel. Index i gives the text resource and the key sent as
     * "subject". Both need the same length and order (60 entries).
     */
    int [] sujet = {
            R.string.sujet1, R.string.sujet2, R.string.sujet3,  R.string.sujet4,R.string.sujet5, R.string.sujet6,R.string.sujet7, R.string.sujet8, R.string.sujet9, R.string.sujet10,   R.string.sujet11,R.string.sujet12, R.string.sujet13, R.string.sujet14,R.string.sujet15, R.string.sujet16, R.string.sujet17, R.string.sujet18,R.string.sujet19, R.string.sujet20, R.string.sujet21, R.string.sujet22,R.string.sujet23, R.string.sujet24, R.string.sujet25, R.string.sujet26,R.string.sujet27, R.string.sujet28, R.string.sujet29, R.string.sujet30,R.string.sujet31, R.string.sujet32, R.string.sujet33, R.string.sujet34,R.string.sujet35, R.string.sujet36, R.string.sujet37, R.string.sujet38,R.string.sujet39, R.string.sujet40, R.string.sujet41, R.string.sujet42,R.string.sujet43,R.string.sujet44, R.string.sujet45, R.string.sujet46,R.string.sujet47, R.string.sujet48, R.string.sujet49, R.string.sujet50,R.string.sujet51, R.string.sujet52, R.string.sujet53, R.string.sujet54,R.string.sujet55, R.string.sujet56, R.string.sujet57, R.string.sujet58,R.string.sujet59, R.string.sujet60
    };
    String[] sujetKeys = {
            "sujet1", "sujet2", "sujet3", "sujet4", "sujet5", "sujet6", "sujet7", "sujet8", "sujet9", "sujet10","sujet11", "sujet12", "sujet13", "sujet14", "sujet15", "sujet16", "sujet17", "sujet18", "sujet19", "sujet20","sujet21", "sujet22", "sujet23", "sujet24", "sujet25", "sujet26", "sujet27", "sujet28", "sujet29", "sujet30","sujet31", "sujet32", "sujet33", "sujet34", "sujet35", "sujet36", "sujet37", "sujet38", "sujet39", "sujet40","sujet41", "sujet42", "sujet43", "sujet44", "sujet45", "sujet46", "sujet47", "sujet48", "sujet49", "sujet50","sujet51", "sujet52", "sujet53", "sujet54", "sujet55", "sujet56", "sujet57", "sujet58", "sujet59", "sujet60"
    };


    @Override
    public void onReceive(Context context, Intent intent) {
        // These extras were attached by setAlarm when this alarm was scheduled, so the subject
        // shown is the one chosen then, not one chosen now.
        String nameSalaat = intent.getStringExtra("appname");
        String textSalaat = intent.getStringExtra("textbody");
        String subject = intent.getStringExtra("subject");

        Prefs prefs = new Prefs(context);
        // When the flag is off, no notification is sent and no further alarm is set, so the daily
        // chain stops until setAlarm is called again.
        if(prefs.isAlarmSetFor()) {

            Intent serviceIntent = new Intent(context, SalaatSchedulingService.class);
            serviceIntent.putExtra("appname", nameSalaat);
            serviceIntent.putExtra("textbody", textSalaat);
            serviceIntent.putExtra("subject", subject);
            SalaatSchedulingService.enqueueWork(context, serviceIntent);
            // Re-arms the alarm for the next day and advances the subject counter, so the next
            // alarm carries the following subject.
            setAlarm(context);
        }



    }
    public void setAlarm(Context context) {
        Prefs prefs = new Prefs(context);
        // The counter lives in its own preferences file, not in the Prefs "misbaha" file. It holds
        // the index of the subject to attach to the alarm being scheduled.
        SharedPreferences sharedPreferences= context.getSharedPreferences("notification_count", Context.MODE_PRIVATE);
        int count=sharedPreferences.getInt("notification_count",0);
        alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, SalaatAlarmReceiver.class);

        Calendar now = Calendar.getInstance(TimeZone.getDefault());
        now.setTimeInMillis(System.currentTimeMillis());
        Calendar calendar = Calendar.getInstance();
        // The target is today at the stored time with seconds and milliseconds zeroed. With the
        // default 12:30: at 09:00 it stays 12:30 today; at 14:00 it is before now, so a day is
        // added below and the alarm is set for 12:30 tomorrow.
        calendar.set(Calendar.HOUR_OF_DAY, prefs.getHour());
        calendar.set(Calendar.MINUTE, prefs.getMinutes());
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Log.e("calendar= "," at "+ calendar);
        boolean isNextDayForAlarm = false;
        if(calendar.after(now)) {
            isNextDayForAlarm = true;
            Log.e("Next Alarm= "," at "+ calendar);
        }
        // A target exactly equal to now is neither after nor before it, so it keeps today's time.
        if(!isNextDayForAlarm) {
            if(calendar.before(now)) {
                // if its before now then add 1 day to it
                calendar.add(Calendar.DAY_OF_YEAR, 1);
                Log.e("Next Day Alarm= "," at "+ calendar);
            }
        }
        String textSalaat;
        String subjectS;
        Log.e("count= ", count + "");
        // Indexes 0 to 59 pick the matching subject. A stored counter past the end of the arrays
        // falls back to the first subject. The fixed prefix is put before the subject text.
        if (count < (sujet.length )) {
            textSalaat = "موضوع اليوم :" + context.getText(sujet[count]).toString();
            subjectS= sujetKeys[count];
            Log.d("Subject Int++= ", " "+count);
        } else {
            textSalaat = "موضوع اليوم :" +context.getText(sujet[0]).toString();
            subjectS=sujetKeys[0];

        }

            // advance to the next subject, starting over after the last one
            if (count >= sujet.length - 1)
            {
                // Example: count 5 selects sujet6 and stores 6; count 59 selects sujet60 and
                // stores 0, so the next alarm wraps to sujet1. A counter already past the end is
                // also reset to 0.
                SharedPreferences.Editor editor_1 = sharedPreferences.edit();
                editor_1.putInt("notification_count", 0);
                editor_1.commit();
            }
            else {
                SharedPreferences.Editor editor_1 = sharedPreferences.edit();
                editor_1.putInt("notification_count", count + 1);
                editor_1.commit();

            }



        // These extras reach onReceive when the alarm fires, which forwards them unchanged to the
        // service.
        intent.putExtra("appname", context.getString(R.string.app_name));
        intent.putExtra("textbody", textSalaat);
        intent.putExtra("subject", subjectS);

        // Request code 1010 and this receiver class identify a single pending broadcast.
        // FLAG_UPDATE_CURRENT replaces the extras of an existing one, so rescheduling replaces the
        // previous alarm and its subject rather than adding a second alarm. From Android 12 a
        // mutability flag must be given.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
        {
            alarmIntent = PendingIntent.getBroadcast(context, 1010, intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        }
        else
        {
            alarmIntent = PendingIntent.getBroadcast(context, 1010, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // Above API 22 the alarm may also fire during Doze idle. API 19 to 22 use setExact. Older
        // versions use set, which was exact on them.
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                     alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
                            calendar.getTimeInMillis(),
                    alarmIntent);

        }
        else if(android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2){
            alarmMgr.setExact(AlarmManager.RTC_WAKEUP,
                    calendar.getTimeInMillis(),
                    alarmIntent);

        }
        else{
            alarmMgr.set(AlarmManager.RTC_WAKEUP,
                    calendar.getTimeInMillis(),
                    alarmIntent);

        }
        // The boot receiver is enabled whenever an alarm is scheduled and disabled in cancelAlarm.
        // DONT_KILL_APP keeps the app process running through the change.
        ComponentName receiver = new ComponentName(context, SalaatBootReceiver.class);
        PackageManager pm = context.getPackageManager();
        pm.setComponentEnabledSetting(receiver,PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    public void cancelAlarm(Context context) {
        // An instance that never ran setAlarm has no cached manager or pending intent, so both are
        // built here.
        if (alarmMgr== null) {
            alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        }
        if (alarmMgr != null) {
            // The rebuilt intent has no extras, but AlarmManager.cancel matches pending intents by
            // request code and intent identity and ignores extras, so this still cancels the alarm
            // set by setAlarm.
            if (alarmIntent == null) {
                Intent intent = new Intent(context, SalaatAlarmReceiver.class);
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    alarmIntent = PendingIntent.getBroadcast(context, 1010, intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                }
                else
                {
                    alarmIntent = PendingIntent.getBroadcast(context, 1010, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                }
            }
            alarmMgr.cancel(alarmIntent);
        }
        ComponentName receiver = new ComponentName(context, SalaatBootReceiver.class);
        PackageManager pm = context.getPackageManager();
        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }
}
