/*
 * Top-level description of a custom layout: its size plus two lists of positioned frames, one for
 * displayed objects and one for click regions. Both lists use the same frame type, so a click
 * region carries the same position, condition and action fields as a visual object.
 */
package com.elvovia.ad.internal.ad.custom_layout;

import android.support.annotation.NonNull;

import java.util.ArrayList;

/**
 * カスタムレイアウトの設定を格納したクラス.
 */
public class CustomLayoutConfig {
    /**
     * 幅.
     */
    public final int width;

    /**
     * 高さ.
     */
    public final int height;

    /**
     * Frames for the displayed objects; the list is stored as passed, without a copy.
     */
    @NonNull
    public final ArrayList<CustomLayoutObjectFrame> objects;

    /**
     * クリック領域
     */
    @NonNull
    public final ArrayList<CustomLayoutObjectFrame> clicks;

    public CustomLayoutConfig(
            int width,
            int height,
            @NonNull ArrayList<CustomLayoutObjectFrame> objects,
            @NonNull ArrayList<CustomLayoutObjectFrame> clicks) {
        this.width = width;
        this.height = height;
        this.objects = objects;
        this.clicks = clicks;
    }

    @Override
    public final String toString() {
        return "CustomLayoutConfig{" +
                "width=" + width +
                ", height=" + height +
                ", objects=" + objects +
                ", clicks=" + clicks +
                '}';
    }
}
