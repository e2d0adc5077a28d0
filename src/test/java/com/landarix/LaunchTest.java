/*
 * Robolectric tests for the launch path and the home screen. They cover the splash delay, the
 * consent-form gate, the subject list and its tap target, the profile button's choice of screen,
 * and arming the daily alarm. Time moves forward by idling the main looper. The consent form is
 * injected through UserMessagingPlatform.setForm, and an @After method resets it to no form with
 * NOT_REQUIRED, so each test starts without one.
 */
package com.landarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.landarix.NotificationScheduler.SalaatAlarmReceiver;
import com.landarix.utils.Prefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @After
    public void noConsentForm() {
        UserMessagingPlatform.setForm(null, ConsentInformation.ConsentStatus.NOT_REQUIRED);
    }

    @Test
    public void launcherShowsSplashThenHomeAt6004ms() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Taken before setup, so the waits below are measured from when the splash was created.
        long created = SystemClock.uptimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        View progress = splash.findViewById(R.id.lyt_progress);

        // Idles until 5999 ms after creation. At that point nothing has started yet and the
        // progress view is still visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 5999 - SystemClock.uptimeMillis()));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        assertEquals(View.VISIBLE, progress.getVisibility());

        // Five more milliseconds reach 6004 ms. By then the splash has opened home, is finishing,
        // and has hidden the progress view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
        assertEquals(MainActivityTabs.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals(View.GONE, progress.getVisibility());
    }

    @Test
    public void consentFormShowsOnlyWhileRequired() {
        // A one-element array lets the anonymous form count calls that the test then reads.
        final int[] shown = {0};
        ConsentForm form = new ConsentForm() {
            @Override
            public void show(Activity activity, OnConsentFormDismissedListener listener) {
                shown[0]++;
            }
        };
        // OBTAINED means consent is already given, so the splash must not show the form.
        UserMessagingPlatform.setForm(form, ConsentInformation.ConsentStatus.OBTAINED);
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(0, shown[0]);

        // With REQUIRED, one splash launch shows the form exactly once.
        UserMessagingPlatform.setForm(form, ConsentInformation.ConsentStatus.REQUIRED);
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(1, shown[0]);
    }

    @Test
    public void homeListsSubjectsAndOpensTheTappedOne() {
        MainActivityTabs home = Robolectric.buildActivity(MainActivityTabs.class).setup().get();
        RecyclerView list = home.findViewById(R.id.recycler_view);
        assertEquals(60, list.getAdapter().getItemCount());

        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent article = shadowOf(home).getNextStartedActivity();
        assertEquals(ArticleCard.class.getName(), article.getComponent().getClassName());
        assertEquals("sujet3", article.getStringExtra("SUBJET"));
    }

    @Test
    public void profileButtonOpensLoginUntilANameIsStored() {
        MainActivityTabs home = Robolectric.buildActivity(MainActivityTabs.class).setup().get();
        home.findViewById(R.id.button_profile).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // A name alone is enough, because the button opens LoginActivity only when both name and
        // e-mail are empty.
        new Prefs(home).setName("Samir");
        home.findViewById(R.id.button_profile).performClick();
        Intent profile = shadowOf(home).getNextStartedActivity();
        assertEquals(UserActivity.class.getName(), profile.getComponent().getClassName());
        // The extra carries the resolved colour value, not the resource id.
        assertEquals(home.getColor(R.color.global_color_accent), profile.getIntExtra("color", 0));
    }

    @Test
    public void homeArmsTheAlarmOnceAndReopeningKeepsTheSubject() {
        // The alarm receiver keeps its subject counter in the notification_count preferences file;
        // each arming advances it.
        SharedPreferences counter = RuntimeEnvironment.getApplication().getSharedPreferences("notification_count", 0);
        Robolectric.buildActivity(MainActivityTabs.class).setup();
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.app.AlarmManager.class)).getNextScheduledAlarm());
        // One arming moved the counter from 0 to 1.
        assertEquals(1, counter.getInt("notification_count", 0));

        // The second launch finds the pending alarm and skips arming, so the counter stays at 1.
        Robolectric.buildActivity(MainActivityTabs.class).setup();
        assertEquals(1, counter.getInt("notification_count", 0));
    }

    @Test
    public void homeArmsNothingWhenTheAlarmIsOff() {
        // Turns the alarm preference off, so startDailyAlarm returns before doing any lookup.
        new com.landarix.NotificationScheduler.Prefs(RuntimeEnvironment.getApplication()).setAlarmFor(false);
        Robolectric.buildActivity(MainActivityTabs.class).setup();
        assertNull(shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.app.AlarmManager.class)).getNextScheduledAlarm());
    }
}
