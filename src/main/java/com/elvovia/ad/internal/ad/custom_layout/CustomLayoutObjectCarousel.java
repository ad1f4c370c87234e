/*
 * Describes a carousel object as a list of image resources with an optional background color
 * string.
 */
package com.elvovia.ad.internal.ad.custom_layout;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.elvovia.ad.internal.ad.Resource;

import java.util.ArrayList;

public class CustomLayoutObjectCarousel {
    /**
     * Kept by reference as given to the constructor, so the list order is the order of the images.
     */
    @NonNull
    public final ArrayList<Resource> images;
    /**
     * 背景色。
     */
    @Nullable
    public final String backgroundColorArgb;

    public CustomLayoutObjectCarousel(@NonNull ArrayList<Resource> images, @Nullable String backgroundColorArgb) {
        this.images = images;
        this.backgroundColorArgb = backgroundColorArgb;
    }

    @NonNull
    @Override
    public final String toString() {
        return "CustomLayoutObjectCarousel{" +
                "images=" + images +
                "," +
                "backgroundColor=" + backgroundColorArgb +
                "}";
    }
}
