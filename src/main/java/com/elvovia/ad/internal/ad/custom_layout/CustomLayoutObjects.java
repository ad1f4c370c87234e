/*
 * Holds one custom layout object: objectType names its kind, and the nullable fields text, image,
 * movie, formatConfig, animatedImage, progressBar, countCircle and carousel hold the data for each
 * kind.
 */
package com.elvovia.ad.internal.ad.custom_layout;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.elvovia.ad.internal.ad.Resource;
import com.elvovia.ad.internal.ad.format_config.AdFormatGroup;

public class CustomLayoutObjects {
    @NonNull
    public final ObjectType objectType;
    @Nullable
    public final CustomLayoutObjectText text;
    @Nullable
    public final Resource image;
    @Nullable
    public final CustomLayoutObjectMovie movie;
    @Nullable
    public final AdFormatGroup formatConfig;
    @Nullable
    public final CustomLayoutObjectAnimatedImage animatedImage;
    @Nullable
    public final CustomLayoutObjectProgressBar progressBar;
    @Nullable
    public final CustomLayoutObjectCountCircle countCircle;
    @Nullable
    public final CustomLayoutObjectCarousel carousel;

    /**
     * Stores every argument as given, with no check that the field matching objectType is
     * non-null, so code reading the payload has to handle null.
     */
    public CustomLayoutObjects(@NonNull ObjectType objectType, @Nullable CustomLayoutObjectText text, @Nullable Resource image, @Nullable CustomLayoutObjectMovie movie, @Nullable AdFormatGroup formatConfig, @Nullable CustomLayoutObjectAnimatedImage animatedImage, @Nullable CustomLayoutObjectProgressBar progressBar, @Nullable CustomLayoutObjectCountCircle countCircle, @Nullable CustomLayoutObjectCarousel carousel) {
        this.objectType = objectType;
        this.text = text;
        this.image = image;
        this.movie = movie;
        this.formatConfig = formatConfig;
        this.animatedImage = animatedImage;
        this.progressBar = progressBar;
        this.countCircle = countCircle;
        this.carousel = carousel;
    }
}
