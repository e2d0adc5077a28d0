/*
 * Plain holder for one image entry: name, drawable or int image, brief text and an optional
 * counter.
 */
package com.landarix;

import android.graphics.drawable.Drawable;

public class Image {

    public String name;

    public Drawable imageDrw;

    public int image;

    public String brief;

    public Integer counter = null;
}
