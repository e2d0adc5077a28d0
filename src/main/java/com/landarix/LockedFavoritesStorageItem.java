/*
 * Persists one list of strings as JSON under the key favoritesList2 in the private MY_FAVORITE2
 * preferences file, using Gson to convert both ways. Storing replaces the whole list, and removal
 * loads, edits and stores it again. Loading returns null when nothing has been stored yet, so
 * callers must check before use. Every method reopens the file through the context.
 */
package com.landarix;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class LockedFavoritesStorageItem {

    private Context context;
    private SharedPreferences preferences2;
    private final String STORAGE = "MY_FAVORITE2";

    public LockedFavoritesStorageItem(Context context) {
        this.context = context;
    }

    public void storeLockedList(ArrayList<String> locked) {


        preferences2 = context.getSharedPreferences(STORAGE, Context.MODE_PRIVATE);
        Editor editor = preferences2.edit();
        Gson gson = new Gson();
        String json = gson.toJson(locked);
        editor.putString("favoritesList2", json);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a load right after this already sees the new list.
        editor.apply();
    }


    /**
     * Deletes the first entry equal to title; does nothing when no list has been stored.
     */
    public void removeLockedTitle(String title) {

        ArrayList<String> favorites;

        favorites = loadLockedList();
        if (favorites != null) {

            favorites.remove(title);
            storeLockedList(favorites);
            Log.e("Remove Title", " " + loadLockedList());

        }
    }

    public ArrayList<String> loadLockedList() {
        ArrayList<String> favorites;
        preferences2 = context.getSharedPreferences(STORAGE, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = preferences2.getString("favoritesList2", null);
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        // Gson returns null for a null JSON string, which is how an empty store is reported.
        favorites = gson.fromJson(json, type);


        return favorites;
    }


    /**
     * Parses the same stored favoritesList2 JSON, but as a list of Integer instead of String.
     */
    public ArrayList<Integer> loadLockedNumbers() {
        ArrayList<Integer> favorites2;
        preferences2 = context.getSharedPreferences(STORAGE, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = preferences2.getString("favoritesList2", null);
        Type type = new TypeToken<ArrayList<Integer>>() {
        }.getType();
        favorites2 = gson.fromJson(json, type);


        return favorites2;
    }

    public void clearLockedList() {
        preferences2 = context.getSharedPreferences(STORAGE, Context.MODE_PRIVATE);
        Editor editor = preferences2.edit();
        // clear empties the whole MY_FAVORITE2 file, not only favoritesList2, and commit writes
        // that synchronously.
        editor.clear();
        editor.commit();
    }
}
