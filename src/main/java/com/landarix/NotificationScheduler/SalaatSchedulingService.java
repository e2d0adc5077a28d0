/*
 * Runs as a JobIntentService job queued by SalaatAlarmReceiver.onReceive. onHandleWork reads the
 * app name, subject text and subject key from the work intent and passes them to sendNotification
 * on the job's background thread. sendNotification posts a high-priority notification whose tap,
 * full-screen intent and first action all open ArticleCard with the key in the "SUBJET" extra. It
 * then vibrates, plays a bundled sound and starts ArticleCard itself through
 * safedk_Context_startActivity. sendNotification2 builds the same notification, vibration and
 * sound, but without the Android 12 mutability flags and without starting the activity.
 */
package com.landarix.NotificationScheduler;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;

import com.safedk.android.utils.Logger;
import com.landarix.ArticleCard;
import com.landarix.R;

/*
  Service that runs in response to the alarm and shows the daily subject
  notification, then opens the subject's article.
*/
public class SalaatSchedulingService extends JobIntentService  {

    NotificationCompat.Builder builder;
    private NotificationManager mNotificationManager;
    /**
     * JobIntentService needs the same job id for all work enqueued for this class.
     */
    static final int JOB_ID = 1000;
    /**
     * Passed to the builder's constructor but replaced by setChannelId, so notifications go to
     * NOTIFICATION_CHANNEL_ID.
     */
    private static final String default_notification_channel_id = "default" ;
    public static final String NOTIFICATION_CHANNEL_ID = "10001" ;

    /**
     * The work intent carries the appname, textbody and subject extras set by SalaatAlarmReceiver.
     */
    static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, SalaatSchedulingService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(Intent intent) {

        String nameSalaat = intent.getStringExtra("appname");
        String textSalaat = intent.getStringExtra("textbody");
        String subject = intent.getStringExtra("subject");
        Log.e("service","sujet: "+subject);



    // Every branch sends the same notification; the Android 10 check and the overlay permission
    // only change which line is logged.
    if (android.os.Build.VERSION.SDK_INT >=Build.VERSION_CODES.Q)
      {

        if (!Settings.canDrawOverlays(this))
        {

            sendNotification(nameSalaat,textSalaat,subject);
            Log.e("android 10", "permission not Activate " );

        }
        else
        {
            sendNotification(nameSalaat,textSalaat,subject);
            Log.e("android 10", "permission ok " );
        }
      }
    else
      {
          Log.e("android moin 10", "no permission " );
          sendNotification(nameSalaat,textSalaat,subject);


      }
    }

    private void sendNotification(String salat, String textNotif,String subject) {
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);


        // Opens the article for the subject key. NEW_TASK is needed because this same intent is
        // started from the service context at the end of the method.
        Intent notificationIntent = new Intent(this, ArticleCard.class);
        notificationIntent.putExtra("SUBJET", subject);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Intent okIntent = new Intent(getApplicationContext(), AlarmReceiverActivity.class);
        // The second setAction replaces the first, so the intent's action is "Stop". It is wrapped
        // as a broadcast PendingIntent for the close button.
        okIntent.setAction("Show");
        okIntent.setAction("Stop");
        okIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent     okPendingIntent;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
        {
            okPendingIntent =  PendingIntent.getBroadcast(getApplicationContext(), 0, okIntent, PendingIntent.FLAG_MUTABLE |PendingIntent.FLAG_UPDATE_CURRENT);
        }
        else {
            okPendingIntent =  PendingIntent.getBroadcast(getApplicationContext(), 0, okIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }


        // Shares request code 0 with the close button's PendingIntent, but one is a broadcast and
        // the other an activity, so the two do not replace each other.
        PendingIntent contentIntent;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
        {
            contentIntent = PendingIntent.getActivity(this, 0,
                    notificationIntent,PendingIntent.FLAG_MUTABLE | PendingIntent. FLAG_UPDATE_CURRENT);
        }
        else {
            contentIntent = PendingIntent.getActivity(this, 0,
                    notificationIntent, PendingIntent. FLAG_UPDATE_CURRENT);
        }

        // The title is the app name and the subject text is shown in expanded form. Auto-cancel
        // removes the notification when it is tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getBaseContext(), default_notification_channel_id )
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(contentIntent)

                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

                .setFullScreenIntent(contentIntent, true)
                .addAction(0,  getApplicationContext().getString(R.string.show_acti), contentIntent)
                .addAction(0,  getApplicationContext().getString(R.string.close_acti), okPendingIntent)
                .setContentIntent(contentIntent)
                .setContentTitle(salat).setAutoCancel(true)
                .setLargeIcon(BitmapFactory.decodeResource(getBaseContext().getResources(),
                        R.mipmap.ic_launcher))
                .setStyle(new NotificationCompat.BigTextStyle()
                .bigText(textNotif))
                .setContentText(textNotif)

                .setChannelId(NOTIFICATION_CHANNEL_ID);
        // From Android 8 a notification shows only if its channel exists. Creating an existing
        // channel again leaves its importance unchanged, so this can run on every call.
        if(android.os.Build.VERSION.SDK_INT >=android.os.Build.VERSION_CODES.O)
        {
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "NOTIFICATION_CHANNEL_NAME", NotificationManager.IMPORTANCE_HIGH);
            mNotificationManager.createNotificationChannel(notificationChannel);
        }
        // The fixed id 10 means a new day's notification replaces the previous one if it is still
        // showing.
        mNotificationManager.notify(10, builder.build());

        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrate for 1000 milliseconds
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O){
            v.vibrate(VibrationEffect.createOneShot(1000,VibrationEffect.DEFAULT_AMPLITUDE));
        }else{
            //deprecated in API 26
            v.vibrate(1000);
        }
        try {
            // MediaPlayer.create returns null when the sound cannot be prepared. The resulting
            // exception is caught, so vibration and the activity start are not affected. The
            // listener releases the player after one playback.
            MediaPlayer player = MediaPlayer.create(getApplicationContext(), R.raw.birdsound);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                }
            });
            player.start();
        } catch (Exception e) {
            // the sound is optional; ignore playback failures
        }
        // Opens ArticleCard right away, in addition to the notification's own intents.
        safedk_Context_startActivity(getApplicationContext(), notificationIntent);









    }
    /**
     * Differs from sendNotification in two ways: its pending intents carry only
     * FLAG_UPDATE_CURRENT, and it does not start ArticleCard afterwards, so the article opens only
     * from the notification.
     */
    private void sendNotification2(String salat, String textNotif,String subject) {
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);


        Intent notificationIntent = new Intent(this, ArticleCard.class);
        notificationIntent.putExtra("SUBJET", subject);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Intent okIntent = new Intent(getApplicationContext(), AlarmReceiverActivity.class);
        okIntent.setAction("Show");
        okIntent.setAction("Stop");
        okIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent     okPendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, okIntent, PendingIntent.FLAG_UPDATE_CURRENT);


        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                notificationIntent, PendingIntent. FLAG_UPDATE_CURRENT);





        NotificationCompat.Builder builder = new NotificationCompat.Builder(getBaseContext(), default_notification_channel_id )
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(contentIntent)

                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

                .setFullScreenIntent(contentIntent, true)
                .addAction(0,  getApplicationContext().getString(R.string.show_acti), contentIntent)
                .addAction(0,  getApplicationContext().getString(R.string.close_acti), okPendingIntent)
                .setContentIntent(contentIntent)
                .setContentTitle(salat).setAutoCancel(true)
                .setLargeIcon(BitmapFactory.decodeResource(getBaseContext().getResources(),
                        R.mipmap.ic_launcher))
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(textNotif))
                .setContentText(textNotif)

                .setChannelId(NOTIFICATION_CHANNEL_ID);
        if(android.os.Build.VERSION.SDK_INT >=android.os.Build.VERSION_CODES.O)
        {
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "NOTIFICATION_CHANNEL_NAME", NotificationManager.IMPORTANCE_HIGH);
            mNotificationManager.createNotificationChannel(notificationChannel);
        }
        mNotificationManager.notify(10, builder.build());

        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrate for 1000 milliseconds
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O){
            v.vibrate(VibrationEffect.createOneShot(1000,VibrationEffect.DEFAULT_AMPLITUDE));
        }else{
            //deprecated in API 26
            v.vibrate(1000);
        }
        try {
            MediaPlayer player = MediaPlayer.create(getApplicationContext(), R.raw.birdsound);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                }
            });
            player.start();
        } catch (Exception e) {
            // the sound is optional; ignore playback failures
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Logged once the service has finished all queued work and is destroyed.
        Log.e("COMPLETED WORK:", "All work complete");
    }
    public static final String TAG = "Scheduling Demo";

    /**
     * Logs a debug line, then starts the activity on the context. A null intent does nothing.
     */
    public static void safedk_Context_startActivity(Context context, Intent intent) {
        // This line is logged even when the intent is null. Starting from a non-activity context
        // needs FLAG_ACTIVITY_NEW_TASK on the intent, which sendNotification sets.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
