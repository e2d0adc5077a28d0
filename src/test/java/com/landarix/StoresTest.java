/*
 * Tests for the native-ad row holder and for the stores kept in the app's preferences: the ad-slot
 * settings and the unlocked and locked title lists. Each store is read back through a new
 * instance, which shows its values are persisted rather than held in the object. The two list
 * stores are held to the same contract: null before any store, removal of the first equal title,
 * numbers read from the titles, and clearing back to null.
 */
package com.landarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StoresTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void nativeAdHolderRegistersTheLayoutsAssetViews() {
        // Inflated without a parent, as a row before it joins a list; the holder only needs the
        // views found by id.
        View row = LayoutInflater.from(context).inflate(R.layout.item_native_ad, null);
        NativeAdView adView = new UnifiedNativeAdViewHolder(row).getAdView();

        // assertSame checks identity: each asset view the holder registers must be the very view
        // the layout inflated under that id.
        assertSame(row.findViewById(R.id.ad_view), adView);
        assertSame(row.findViewById(R.id.ad_media), adView.getMediaView());
        assertSame(row.findViewById(R.id.ad_headline), adView.getHeadlineView());
        assertSame(row.findViewById(R.id.ad_body), adView.getBodyView());
        assertSame(row.findViewById(R.id.ad_call_to_action), adView.getCallToActionView());
        assertSame(row.findViewById(R.id.ad_icon), adView.getIconView());
        assertSame(row.findViewById(R.id.ad_price), adView.getPriceView());
        assertSame(row.findViewById(R.id.ad_stars), adView.getStarRatingView());
        assertSame(row.findViewById(R.id.ad_store), adView.getStoreView());
        assertSame(row.findViewById(R.id.ad_advertiser), adView.getAdvertiserView());
    }

    @Test
    public void adSlotsAreKeptAcrossInstancesAndUnsetOnesReadTheirDefault() {
        // Written through one instance and read through another, so the value must reach storage.
        new FirebaseAdPrefs(context).setnatifdash1("ca-app-pub-1");

        FirebaseAdPrefs prefs = new FirebaseAdPrefs(context);
        assertEquals("ca-app-pub-1", prefs.getnatifdash1());
        // Unset slots read a per-slot default: "no" for natifdash2 but an empty string for the
        // app-open slot.
        assertEquals("no", prefs.getnatifdash2());
        assertEquals("", prefs.getAdOpen());
    }

    @Test
    public void unlockedListStoresRemovesTheFirstEqualTitleReadsNumbersAndClears() {
        UnLockedFavoritesStorageItem store = new UnLockedFavoritesStorageItem(context);
        // An empty store gives null, not an empty list.
        assertNull(store.loadUnlockedList());

        store.storeunLockedList(new ArrayList<>(Arrays.asList("a", "b", "a")));
        // Only the first equal entry is removed and order is kept: ["a", "b", "a"] becomes ["b",
        // "a"].
        store.removeTitle("a");
        assertEquals(Arrays.asList("b", "a"), new UnLockedFavoritesStorageItem(context).loadUnlockedList());

        store.storeunLockedList(new ArrayList<>(Arrays.asList("3", "5")));
        // The stored titles are read as integers: "3" at index 0 gives 3.
        assertEquals(3, (int) store.loadUnlockedNumbers().get(0));

        store.clearUnlockedList();
        // After clearing, the list reads null again, as it did before anything was stored.
        assertNull(store.loadUnlockedList());
    }

    @Test
    public void lockedListStoresRemovesTheFirstEqualTitleReadsNumbersAndClears() {
        // The same contract as the unlocked store, through the locked store's own method names.
        LockedFavoritesStorageItem store = new LockedFavoritesStorageItem(context);
        assertNull(store.loadLockedList());

        store.storeLockedList(new ArrayList<>(Arrays.asList("a", "b", "a")));
        store.removeLockedTitle("a");
        assertEquals(Arrays.asList("b", "a"), new LockedFavoritesStorageItem(context).loadLockedList());

        store.storeLockedList(new ArrayList<>(Arrays.asList("3", "5")));
        assertEquals(3, (int) store.loadLockedNumbers().get(0));

        store.clearLockedList();
        assertNull(store.loadLockedList());
    }
}
