/*
 * Shows a full-screen splash for about six seconds while asking Google's User Messaging Platform
 * for the consent status. onCreate first requests a consent information update with debug settings
 * that place the device in the EEA; when a form is available, it is loaded and shown if consent is
 * required. Two delayed tasks run independently of that: one fades the progress layout at 6000 ms,
 * the other opens MainActivityTabs at 6004 ms and finishes. Leaving early through onDestroy
 * cancels the tasks queued on the handler field.
 */
package com.landarix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.landarix.application.MainApplication;
import com.landarix.utils.Prefs;
import com.landarix.utils.ViewAnimation;

import java.io.InputStream;

public class SplashActivity extends Activity {


    public RelativeLayout main_home_layout;
    public TextView txtText;

    /**
     * Set to false on the first touch-down.
     */
    protected boolean _active = true;
    /**
     * Delay in milliseconds used by both timers in onCreate.
     */
    protected int _splashTime = 6000;
    private Prefs prefs;
    InputStream inputStream = null;
    /**
     * Only callbacks posted through this handler are removed in onDestroy.
     */
    private final Handler handler = new Handler();

    private MainApplication admobApp;

    ConsentForm consentForm;
    ConsentInformation consentInformation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, so these two calls stay above
        // it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);

        // Debug settings force the EEA geography and register a test device id, so the consent
        // flow behaves as it would for a user in that region.
        ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(this)
                .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                .addTestDeviceHashedId("TEST_DEVICE_HASHED_ID")
                .build();

        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .setTagForUnderAgeOfConsent(false)
                .setConsentDebugSettings(debugSettings)
                .build();

        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        // Asynchronous; the splash timers below start whether this succeeds, fails or is still
        // pending, and a failure is ignored.
        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        // The consent information state was updated.
                        // You are now ready to check if a form is available.
                        if (consentInformation.isConsentFormAvailable()) {
                            loadForm();
                        }
                    }
                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    @Override
                    public void onConsentInfoUpdateFailure(FormError formError) {
                    }
                });


        final LinearLayout lyt_progress = (LinearLayout) findViewById(R.id.lyt_progress);
        // Starts fully visible so the later fade-out is seen.
        lyt_progress.setAlpha(1);

        // Posted on its own new Handler rather than on the handler field.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewAnimation.fadeOut(lyt_progress);
            }
        }, _splashTime);


        // Fires at 6004 ms, 4 ms after the fade, opening the main screen and closing the splash.
        handler.postDelayed(new Runnable() {

            /*
             * Exibindo splash com um temporizador.
             */

            @Override
            public void run() {
                startMainScreen();
                inputStream = null;

                finish();
            }
        }, _splashTime + 4);

    }


    @Override
    protected void onDestroy() {
        // Leaving the splash early, as with Back, cancels the pending home screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Fetches Prefs from the application before moving on to the home screen.
     */
    public void startMainScreen() {
        prefs = MainApplication.getInstance().getPrefs();

        launchHomeScreen();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            _active = false;

        }
        return true;
    }


    private void launchHomeScreen() {
        // finish comes before startActivity; the new activity still starts, because finish only
        // schedules this one to close.
        finish();
        startActivity(new Intent(this, MainActivityTabs.class));
    }

    /**
     * Loads a consent form and shows it only while the status is REQUIRED; after each dismissal it
     * loads again, so the cycle ends once the status changes. Load failures are ignored.
     */
    public void loadForm(){
        // Loads a consent form. Must be called on the main thread.
        UserMessagingPlatform.loadConsentForm(
                this,
                new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
                    @Override
                    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
                        // Kept in a field so the loaded form stays reachable from the activity.
                        SplashActivity.this.consentForm = consentForm;
                        if(consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED){
                            consentForm.show(
                                    SplashActivity.this,
                                    new ConsentForm.OnConsentFormDismissedListener() {
                                        @Override
                                        public void onConsentFormDismissed(@Nullable FormError formError) {
                                            // Handle dismissal by reloading form.
                                            consentInformation.getConsentStatus();
                                            // The reload checks the status again in its success
                                            // callback, which ends the loop once consent is no
                                            // longer required.
                                            loadForm();
                                        }
                                    });
                        }

                    }
                },
                new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                    @Override
                    public void onConsentFormLoadFailure(FormError formError) {
                    }
                }
        );
    }

}
