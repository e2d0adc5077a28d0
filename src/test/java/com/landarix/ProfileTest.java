/*
 * Robolectric tests for the profile screen, UserActivity, and the article screen, ArticleCard.
 * Each test first writes state through the application context: a name, an e-mail, a photo URL or
 * favourites. It then builds the screen with profile(), so the views the activity fills during
 * setup can be checked by id. The screens it opens are read from Robolectric's record of started
 * intents, which started() takes one at a time.
 */
package com.landarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.amulyakhare.textdrawable.TextDrawable;
import com.landarix.utils.Prefs;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

import java.lang.reflect.Field;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * The same application the activities run in, so storage written through it before profile()
     * is what the screen reads while it is set up.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * setup() runs create, start and resume, so views are laid out and sized. The red "color"
     * extra is what the letter's fill and the restarted intent are later checked against.
     */
    private static UserActivity profile() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserActivity.class).putExtra("color", Color.RED);
        return Robolectric.buildActivity(UserActivity.class, intent).setup().get();
    }

    /**
     * getNextStartedActivity removes the intent it returns from the shadow's queue and gives null
     * when nothing was started, in which case this throws NullPointerException.
     */
    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void articleShowsItsTitleAndAddsItToTheFavouritesOnce() {
        // The article to show is chosen by the "SUBJET" extra, spelled as the activity reads it.
        Intent intent = new Intent(context, ArticleCard.class).putExtra("SUBJET", "sujet7");
        ArticleCard article = Robolectric.buildActivity(ArticleCard.class, intent).setup().get();

        // The expected title is the text this subject's resources give it.
        assertEquals("أكبر عضله بجسم الإنسان", ((TextView) article.findViewById(R.id.title)).getText().toString());
        // Two clicks still leave one stored entry, so a repeated click neither adds a duplicate
        // nor removes the favourite.
        article.findViewById(R.id.button_favorite).performClick();
        article.findViewById(R.id.button_favorite).performClick();
        // The check reads through a new FavoritesStorageItems, which proves the click stored the
        // key rather than keeping it in the activity.
        assertEquals(Arrays.asList("sujet7"), new FavoritesStorageItems(context).loadItemFavorites());
    }

    /**
     * NATIVE graphics mode draws real pixels into the Bitmap, which the getPixel check below
     * needs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void profileShowsTheNameItsLetterAndOpensAFavourite() {
        // The favourites are stored in this order, so adapter position 1 is expected to be
        // "sujet60".
        new Prefs(context).setName("samir");
        new FavoritesStorageItems(context).addItemFavorite("sujet12");
        new FavoritesStorageItems(context).addItemFavorite("sujet60");
        UserActivity activity = profile();

        assertEquals("samir", ((TextView) activity.findViewById(R.id.text_view_profile_user_activity)).getText().toString());
        ImageView letter = activity.findViewById(R.id.circle_image_view_profile_letter);
        assertEquals(View.VISIBLE, letter.getVisibility());
        // The letter is the name's first character in upper case: "samir" gives "S".
        assertEquals("S", ((TextDrawable) letter.getDrawable()).getText());
        assertEquals(Color.RED, ((TextDrawable) letter.getDrawable()).getPaint().getColor());
        // The bitmap has the view's laid-out size, which is non-zero because setup() measured and
        // laid out the screen.
        Bitmap drawn = Bitmap.createBitmap(letter.getWidth(), letter.getHeight(), Bitmap.Config.ARGB_8888);
        letter.draw(new Canvas(drawn));
        // The sample is taken at the horizontal centre, an eighth of the height down. That point
        // is inside the round shape but above the letter drawn about its middle; for a 100×100
        // view it is (50, 12), which must be the red fill.
        assertEquals(Color.RED, drawn.getPixel(letter.getWidth() / 2, letter.getHeight() / 8));
        // The empty-state container is hidden once favourites exist; the next test shows it
        // visible when there are none.
        assertEquals(View.GONE, activity.findViewById(R.id.coordinator_lyt).getVisibility());

        RecyclerView list = activity.findViewById(R.id.recycle_view_user_activity);
        // One row per stored favourite: two keys give two rows.
        assertEquals(2, list.getAdapter().getItemCount());
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so this
        // relies on setup() having laid out the list.
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(context.getString(R.string.sujet60), ((TextView) second.findViewById(R.id.name)).getText().toString());
        // A row click is expected to open ArticleCard and pass the row's key in the same "SUBJET"
        // extra the article screen reads.
        second.performClick();
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleCard.class.getName(), article.getComponent().getClassName());
        assertEquals("sujet60", article.getStringExtra("SUBJET"));
    }

    /**
     * No favourites are stored here, so this relies on Robolectric giving each test a fresh
     * application and storage.
     */
    @Test
    public void withNoFavouritesTheEmptyViewShows() {
        new Prefs(context).setName("samir");
        UserActivity activity = profile();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.coordinator_lyt).getVisibility());
        // The list is expected to be INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.recycle_view_user_activity).getVisibility());
    }

    @Test
    public void aStoredPhotoShowsInsteadOfTheLetter() {
        // Registers Picasso's content provider, from which Picasso takes its context, so the
        // screen can load the photo through Picasso.
        Robolectric.setupContentProvider(PicassoProvider.class);
        new Prefs(context).setName("samir");
        // A stored photo URL decides which view shows. The photo view becomes visible and the
        // letter view GONE.
        new Prefs(context).setString(Prefs.PHOTO_URL, "file:///sdcard/photo.png");
        UserActivity activity = profile();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.image_view_profile_user_activity).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.circle_image_view_profile_letter).getVisibility());
    }

    @Test
    public void withOnlyAnEmailItsFirstLetterIsUsed() {
        new Prefs(context).setEmail("zaid@example.com");
        UserActivity activity = profile();

        assertEquals("zaid@example.com", ((TextView) activity.findViewById(R.id.text_view_profile_user_activity)).getText().toString());
        ImageView letter = activity.findViewById(R.id.circle_image_view_profile_letter);
        assertEquals("Z", ((TextDrawable) letter.getDrawable()).getText());
    }

    @Test
    public void fabAndUpOpenHomeAndRefreshRestartsWithTheSameIntent() throws Exception {
        new Prefs(context).setName("samir");
        UserActivity activity = profile();

        // The FAB opens MainActivityTabs and finishes the profile.
        activity.findViewById(R.id.fab_add).performClick();
        assertEquals(MainActivityTabs.class.getName(), started(activity));
        assertTrue(activity.isFinishing());

        activity = profile();
        // A RoboMenuItem with android.R.id.home stands for the toolbar's Up button.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(MainActivityTabs.class.getName(), started(activity));

        activity = profile();
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_refreshl_user_activity);
        // Reads SwipeRefreshLayout's private listener by reflection, because setRefreshing does
        // not call the listener. A rename of that field in the library makes getDeclaredField
        // throw NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        Intent restarted = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserActivity.class.getName(), restarted.getComponent().getClassName());
        // The restart must carry over the intent's extras: the red passed by profile() comes back,
        // while a missing extra would read as the default 0.
        assertEquals(Color.RED, restarted.getIntExtra("color", 0));
        assertTrue(activity.isFinishing());
    }
}
