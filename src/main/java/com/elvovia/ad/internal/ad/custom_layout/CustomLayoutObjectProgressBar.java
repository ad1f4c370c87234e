/*
 * Describes a progress bar drawn from two required image resources, one for the foreground and one
 * for the background.
 */
package com.elvovia.ad.internal.ad.custom_layout;

import android.support.annotation.NonNull;

import com.elvovia.ad.internal.ad.Resource;

public class CustomLayoutObjectProgressBar {
    /**
     * プログレス前景画像
     */
    @NonNull
    public final Resource foregroundImage;

    /**
     * プログレス背景画像
     */
    @NonNull
    public final Resource backgroundImage;

    /**
     * Both parameters are Resources, so their order matters: the foreground comes first, then the
     * background.
     */
    public CustomLayoutObjectProgressBar(@NonNull Resource foregroundImage, @NonNull Resource backgroundImage) {
        this.foregroundImage = foregroundImage;
        this.backgroundImage = backgroundImage;
    }

    @Override
    public final String toString() {
        return "CustomLayoutObjectProgressBar{" +
                "foregroundImage=" + foregroundImage +
                ", backgroundImage=" + backgroundImage +
                "}";
    }
}
