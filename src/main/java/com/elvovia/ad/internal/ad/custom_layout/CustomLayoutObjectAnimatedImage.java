/*
 * Describes a flip-book image object: a list of frame images shown in turn at a fixed period,
 * optionally looping.
 */
package com.elvovia.ad.internal.ad.custom_layout;

import android.support.annotation.NonNull;

import com.elvovia.ad.internal.ad.Resource;

import java.util.ArrayList;

public class CustomLayoutObjectAnimatedImage {
    /**
     * 画像をループ表示するか
     */
    public final boolean repeated;

    /**
     * 表示するパラパラ画像一覧
     */
    @NonNull
    public final ArrayList<Resource> images;

    /**
     * パラパラを行う周期
     */
    public final int periodMs;

    /**
     * The arguments run period, images, repeated, the reverse of the field declaration order; the
     * image list is kept by reference.
     */
    public CustomLayoutObjectAnimatedImage(final int periodMs, @NonNull ArrayList<Resource> images, final boolean repeated) {
        this.repeated = repeated;
        this.images = images;
        this.periodMs = periodMs;
    }

    @Override
    public final String toString() {
        return "CustomLayoutObjectAnimatedImage{" +
                "repeated=" + repeated +
                ", images=" + images +
                ", periodMs=" + periodMs +
                '}';
    }
}
