package com.landarix;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class DataGenerator {

    /**
     * One Image per subject key ("sujetN"), named by that subject's title.
     */
    public static List<Image> getImage(Context ctx, ArrayList<String> keys) {
        List<Image> items = new ArrayList<>();
        for (String key : keys) {
            Image image = new Image();
            image.name = getTitle(ctx, key);
            items.add(image);
        }
        return items;
    }

    /**
     * The title of the subject key, from the string resource of the same name.
     */
    public static String getTitle(Context ctx, String key) {
        return ctx.getString(ctx.getResources().getIdentifier(key, "string", ctx.getPackageName()));
    }
}
