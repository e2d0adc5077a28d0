/*
 * Robolectric tests for the daily subject notification. SalaatAlarmReceiver.setAlarm schedules an
 * RTC_WAKEUP alarm for 12:30 that carries the current subject. The receiver turns a fired alarm
 * into a job, and SalaatSchedulingService posts notification 10 and opens ArticleCard. Further
 * tests cover counter wraparound, a disabled alarm, re-arming after boot, and cancellation. The
 * default time zone is shifted so the wall clock reads a chosen hour, and it is restored after
 * each test.
 */
package com.landarix.NotificationScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.landarix.ArticleCard;
import com.landarix.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class DailySubjectTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AlarmManager alarms = app.getSystemService(AlarmManager.class);

    /**
     * Saved when the test instance is built, so that restoreZone can undo clockAt.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Moves the default time zone so that the wall clock reads hour:00 now. */
    private static void clockAt(int hour) {
        long day = 24 * 3600_000L;
        // The two half-day shifts keep the offset within ±12 h. Example: at 23:00 UTC with hour
        // 10, 36,000,000−82,800,000+43,200,000 = −3,600,000. floorMod gives 82,800,000, and
        // subtracting 43,200,000 leaves 39,600,000, which is +11 h, so the wall clock reads 10:00.
        long offset = Math.floorMod(hour * 3600_000L - System.currentTimeMillis() % day + day / 2, day) - day / 2;
        // The int cast fits, since ±12 h is about 43 million ms.
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "Test"));
    }

    /** Today (the JVM's date, which Calendar.getInstance reads) at the hour, plus days. */
    private static long today(int hour, int minute, int days) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // Adding to DAY_OF_YEAR rolls over into the next month or year when needed.
        c.add(Calendar.DAY_OF_YEAR, days);
        return c.getTimeInMillis();
    }

    private int counter() {
        return app.getSharedPreferences("notification_count", 0).getInt("notification_count", 0);
    }

    @Test
    public void alarmBringsTheSubjectNotificationAndTheArticle() throws Exception {
        clockAt(10);
        new SalaatAlarmReceiver().setAlarm(app);

        ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // Ten o'clock is before 12:30, so the alarm is for today.
        assertEquals(today(12, 30, 0), alarm.getTriggerAtMs());
        Intent fired = new Intent(shadowOf(alarm.operation).getSavedIntent());
        // The expected body is the fixed prefix string followed by sujet1's title.
        String text = "موضوع اليوم :" + app.getString(R.string.sujet1);
        assertEquals(text, fired.getStringExtra("textbody"));
        assertEquals("sujet1", fired.getStringExtra("subject"));
        // Arming picked sujet1 and moved the counter from 0 to 1.
        assertEquals(1, counter());

        // Delivering the alarm's own intent enqueues the scheduling job and advances the counter
        // again, as a re-arming does.
        new SalaatAlarmReceiver().onReceive(app, fired);
        assertEquals(SalaatSchedulingService.JOB_ID, app.getSystemService(JobScheduler.class).getAllPendingJobs().get(0).getId());
        assertEquals(2, counter());

        SalaatSchedulingService service = Robolectric.buildService(SalaatSchedulingService.class).create().get();
        // onHandleWork is called directly with the alarm's extras instead of waiting for the job
        // to run.
        service.onHandleWork(new Intent(app, SalaatSchedulingService.class).putExtras(fired));
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        Notification notification = shadowOf(notifications).getNotification(10);
        assertEquals(app.getString(R.string.app_name), shadowOf(notification).getContentTitle().toString());
        assertEquals(text, shadowOf(notification).getContentText().toString());
        assertEquals(app.getString(R.string.show_acti), notification.actions[0].title.toString());
        assertEquals(app.getString(R.string.close_acti), notification.actions[1].title.toString());
        // Besides posting the notification, the service starts ArticleCard for the same subject.
        Intent article = shadowOf(app).getNextStartedActivity();
        assertEquals(ArticleCard.class.getName(), article.getComponent().getClassName());
        assertEquals("sujet1", article.getStringExtra("SUBJET"));

        // Sending the Close action's PendingIntent and idling the looper delivers the "Stop"
        // broadcast, which removes notification 10.
        notification.actions[1].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(notifications).getNotification(10));
    }

    @Test
    public void aTimePassedTodayMovesToTomorrow() {
        clockAt(14);
        new SalaatAlarmReceiver().setAlarm(app);
        // Two in the afternoon is past 12:30, so the trigger moves to the same time on the next
        // day.
        assertEquals(today(12, 30, 1), shadowOf(alarms).getNextScheduledAlarm().getTriggerAtMs());
    }

    @Test
    public void theCounterWrapsAfterTheLastSubject() {
        // With the counter at 59, the next subject is sujet60 and the counter wraps back to 0.
        app.getSharedPreferences("notification_count", 0).edit().putInt("notification_count", 59).commit();
        new SalaatAlarmReceiver().setAlarm(app);
        Intent fired = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals("sujet60", fired.getStringExtra("subject"));
        assertEquals(0, counter());
    }

    @Test
    public void aDisabledAlarmDropsTheWorkAndIsNotReArmed() {
        new Prefs(app).setAlarmFor(false);
        // With the alarm preference off, a delivered alarm neither enqueues a job nor schedules
        // the next alarm.
        new SalaatAlarmReceiver().onReceive(app, new Intent(app, SalaatAlarmReceiver.class).putExtra("subject", "sujet1"));
        assertTrue(app.getSystemService(JobScheduler.class).getAllPendingJobs().isEmpty());
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test
    public void bootReArmsUntilTheAlarmIsCancelled() {
        new SalaatAlarmReceiver().setAlarm(app);
        // setAlarm enables SalaatBootReceiver, so this broadcast reaches it; it arms again and the
        // counter goes from 1 to 2.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, counter());

        // cancelAlarm removes the pending alarm and also disables the boot receiver again.
        new SalaatAlarmReceiver().cancelAlarm(app);
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, SalaatBootReceiver.class)));
    }
}
