/*
 * Holds the four color strings for a countdown circle object: the remaining arc, the circle
 * background, the progress arc and the counter text. All four are required, and they are stored as
 * plain strings without parsing or validation here.
 */
package com.elvovia.ad.internal.ad.custom_layout;

import android.support.annotation.NonNull;

public class CustomLayoutObjectCountCircle {

    /**
     * 円の残り部分の色コード。
     */
    @NonNull
    public final String circleRemainingColorArgb;

    /**
     * 円の背景の色コード。
     */
    @NonNull
    public final String circleBackgroundColorArgb;

    /**
     * 円の進捗部分の色コード。
     */
    @NonNull
    public final String circleProgressColorArgb;

    /**
     * 数字カウンターの色コード。
     */
    @NonNull
    public final String countTextColorArgb;

    /**
     * All four parameters are Strings, so swapping two of them compiles without error; keep the
     * order remaining, background, progress, text.
     */
    public CustomLayoutObjectCountCircle(
            @NonNull final String circleRemainingColorArgb,
            @NonNull final String circleBackgroundColorArgb,
            @NonNull final String circleProgressColorArgb,
            @NonNull final String countTextColorArgb) {
        this.circleRemainingColorArgb = circleRemainingColorArgb;
        this.circleBackgroundColorArgb = circleBackgroundColorArgb;
        this.circleProgressColorArgb = circleProgressColorArgb;
        this.countTextColorArgb = countTextColorArgb;
    }

    @Override
    public final String toString() {
        return "CustomLayoutObjectCountCircle{" +
                "circleRemainingColorArgb=" + circleRemainingColorArgb +
                ", circleBackgroundColorArgb=" + circleBackgroundColorArgb +
                ", circleProgressColorArgb=" + circleProgressColorArgb +
                ", countTextColorArgb=" + countTextColorArgb +
                '}';
    }
}
