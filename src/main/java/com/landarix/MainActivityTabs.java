/*
 * Builds the home list from the keys "sujet1" to "sujet60", with DataGenerator turning each key
 * into a title, and opens ArticleCard for the tapped row. The profile button checks the user's
 * Prefs when tapped. A user with neither a name nor an e-mail goes to LoginActivity; anyone else
 * goes to UserActivity with the accent colour. Each creation ends in startDailyAlarm. It schedules
 * the daily alarm only when the preference allows it and no alarm PendingIntent exists yet.
 */
package com.landarix;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landarix.NotificationScheduler.SalaatAlarmReceiver;
import com.landarix.utils.Prefs;

import java.util.ArrayList;

/**
 * Home screen: the 60 subjects, a profile button, and the start of the daily-subject alarm.
 */
public class MainActivityTabs extends AppCompatActivity {

    /**
     * Keys run from 1 to this count, and each key needs a string resource of the same name, since
     * getTitle resolves keys by name.
     */
    private static final int SUBJECT_COUNT = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tabs);

        ArrayList<String> keys = new ArrayList<>();
        for (int i = 1; i <= SUBJECT_COUNT; i++) {
            keys.add("sujet" + i);
        }
        AdapterMenuCategory_fav adapter = new AdapterMenuCategory_fav(this, DataGenerator.getImage(this, keys));
        adapter.setOnItemClickListener(new AdapterMenuCategory_fav.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Image obj, int pos) {
                // Rows count from 0 and keys from 1, so tapping position 2 opens "sujet3".
                startActivity(new Intent(MainActivityTabs.this, ArticleCard.class).putExtra("SUBJET", "sujet" + (pos + 1)));
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        findViewById(R.id.button_profile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at each tap, so a name or e-mail stored after this screen opened changes
                // where the button leads.
                Prefs prefs = new Prefs(getApplicationContext());
                if (prefs.getName().isEmpty() && prefs.getEmail().isEmpty()) {
                    startActivity(new Intent(MainActivityTabs.this, LoginActivity.class));
                } else {
                    startActivity(new Intent(MainActivityTabs.this, UserActivity.class)
                            .putExtra("color", ContextCompat.getColor(MainActivityTabs.this, R.color.global_color_accent)));
                }
            }
        });

        startDailyAlarm();
    }

    /**
     * Arms the daily subject alarm when it is enabled and none is pending, so that reopening the
     * app does not move on to the next subject.
     */
    private void startDailyAlarm() {
        if (!new Prefs(this).isAlarmSetFor()) {
            return;
        }
        // FLAG_NO_CREATE makes getBroadcast a lookup that returns null instead of creating a
        // PendingIntent. From API level S on, a mutability flag is required, so FLAG_MUTABLE is
        // added there.
        int flags = PendingIntent.FLAG_NO_CREATE | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);
        // The lookup matches on request code 1010 and the receiver's Intent. A match means an
        // alarm is already pending, so setAlarm, which advances the subject counter, is skipped.
        // In the tests, reopening home keeps the counter at 1.
        if (PendingIntent.getBroadcast(this, 1010, new Intent(this, SalaatAlarmReceiver.class), flags) == null) {
            new SalaatAlarmReceiver().setAlarm(this);
        }
    }
}
