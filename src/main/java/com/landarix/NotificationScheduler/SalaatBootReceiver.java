package com.landarix.NotificationScheduler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Re-arms the daily alarm after a reboot. Disabled in the manifest; SalaatAlarmReceiver enables it
 * while an alarm is set.
 */
public class SalaatBootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()) && new Prefs(context).isAlarmSetFor()) {
            new SalaatAlarmReceiver().setAlarm(context);
        }
    }
}
