package com.landarix.utils;

import android.view.View;

public class ViewAnimation {

    /**
     * Fades the view out, then removes it from the layout.
     */
    public static void fadeOut(final View v) {
        v.animate().alpha(0f).setDuration(200).withEndAction(new Runnable() {
            @Override
            public void run() {
                v.setVisibility(View.GONE);
            }
        });
    }
}
