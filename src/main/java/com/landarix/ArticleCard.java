/*
 * Shows one subject screen. The subject key comes from the "SUBJET" extra, and its title is looked
 * up by resource name through DataGenerator.getTitle. The favourite button appends that key to the
 * stored favourites, and FavoritesStorageItems skips a key that is already stored.
 */
package com.landarix;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the subject named by the extra "SUBJET" ("sujetN") and adds it to the favourites on request.
 */
public class ArticleCard extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.article_card);
        final String subject = getIntent().getStringExtra("SUBJET");

        ((TextView) findViewById(R.id.title)).setText(DataGenerator.getTitle(this, subject));
        Button favorite = (Button) findViewById(R.id.button_favorite);
        favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the application context rather than the activity.
                new FavoritesStorageItems(getApplicationContext()).addItemFavorite(subject);
            }
        });
    }
}
