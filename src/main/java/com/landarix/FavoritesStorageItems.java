package com.landarix;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Keeps the favourite subject keys ("sujetN") as one JSON string under "favoritesItems" in the
 * "MY_FAVORITE_ITEMS" file.
 */
public class FavoritesStorageItems {

    private Context context;
    private SharedPreferences preferences;
    private final String STORAGE = "MY_FAVORITE_ITEMS";

    public FavoritesStorageItems(Context context) {
        this.context = context;
    }

    /**
     * Adds the key at the end of the list unless it is already there.
     */
    public void addItemFavorite(String key) {
        ArrayList<String> favorites = loadItemFavorites();
        if (favorites == null) {
            favorites = new ArrayList<>();
        }
        if (!favorites.contains(key)) {
            favorites.add(key);
            preferences.edit().putString("favoritesItems", new Gson().toJson(favorites)).apply();
        }
    }

    /**
     * Returns null when nothing has been stored.
     */
    public ArrayList<String> loadItemFavorites() {
        preferences = context.getSharedPreferences(STORAGE, Context.MODE_PRIVATE);
        String json = preferences.getString("favoritesItems", null);
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        return new Gson().fromJson(json, type);
    }
}
