/*
 * Persists a second, separate list of strings as Gson JSON under favoritesList1 in the private
 * MY_FAVORITE preferences file. Storing overwrites the whole list, removal round-trips through
 * load and store, and loading gives null until something has been saved. Because the file differs
 * from the locked list's, clearing this list leaves that one intact.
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

public class UnLockedFavoritesStorageItem {

    private Context context;
    private SharedPreferences preferences1;
    private final String STORAGE1 = "MY_FAVORITE";

    public UnLockedFavoritesStorageItem(Context context) {
        this.context = context;
    }

    public void storeunLockedList(ArrayList<String> unlocked) {


        preferences1 = context.getSharedPreferences(STORAGE1, Context.MODE_PRIVATE);
        Editor editor = preferences1.edit();
        Gson gson = new Gson();
        String json = gson.toJson(unlocked);
        editor.putString("favoritesList1", json);
        // apply updates memory immediately and writes to disk later, so the read-back in
        // removeTitle already sees the change.
        editor.apply();
    }


    /**
     * Drops only the first matching title; when no list is stored there is nothing to remove.
     */
    public void removeTitle(String title) {

        ArrayList<String> favorites1;

        favorites1 = loadUnlockedList();
        if (favorites1 != null) {

            favorites1.remove(title);
            storeunLockedList(favorites1);
            Log.e("Remove Title", " " + loadUnlockedList());

        }
    }

    public ArrayList<String> loadUnlockedList() {
        ArrayList<String> favorites1;
        preferences1 = context.getSharedPreferences(STORAGE1, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = preferences1.getString("favoritesList1", null);
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        // A null JSON string yields a null list, which signals that nothing is stored.
        favorites1 = gson.fromJson(json, type);


        return favorites1;
    }

    /**
     * Reads the same favoritesList1 entry, parsed as Integer values.
     */
    public ArrayList<Integer> loadUnlockedNumbers() {
        ArrayList<Integer> favorites2;
        preferences1 = context.getSharedPreferences(STORAGE1, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = preferences1.getString("favoritesList1", null);
        Type type = new TypeToken<ArrayList<Integer>>() {
        }.getType();
        favorites2 = gson.fromJson(json, type);


        return favorites2;
    }
    public void clearUnlockedList() {
        preferences1 = context.getSharedPreferences(STORAGE1, Context.MODE_PRIVATE);
        Editor editor = preferences1.edit();
        // Clears every key in MY_FAVORITE and commits synchronously.
        editor.clear();
        editor.commit();
    }



}
