/*
 * Describes a text object: its content, text and background colors, alignment, frame and highlight
 * flags, and an optional font size and horizontal spacing. The constructor takes nullable or boxed
 * values and fills defaults for the missing ones. After construction, gravity and both flags are
 * therefore always set.
 */
package com.elvovia.ad.internal.ad.custom_layout;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class CustomLayoutObjectText {
    /**
     * テキスト内容
     */
    @NonNull
    public final String text;

    /**
     * テキストの色コード。
     */
    @NonNull
    public final String textColorArgb;

    /**
     * 背景色。
     */
    @NonNull
    public final String backgroundColorArgb;

    /**
     * テキストの位置揃え
     */
    @NonNull
    public final Gravity gravity;

    /**
     * 背景枠の表示有無
     */
    public final boolean isRenderFrame;

    /**
     * 強調表示するか否か
     */
    public final boolean isHighlighted;

    /**
     * 文字サイズ.
     */
    @Nullable
    public final Integer fontSize;

    /**
     * テキストの水平スペース幅.
     */
    @Nullable
    public final Integer tvsHackHorizontalSpace;

    public CustomLayoutObjectText(@NonNull String text, @NonNull String textColorArgb, @NonNull String backgroundColorArgb, @Nullable Gravity gravity, @Nullable Boolean isRenderFrame, @Nullable Boolean isHighlighted, @Nullable Integer fontSize, @Nullable Integer tvsHackHorizontalSpace) {
        this.text = text;
        this.textColorArgb = textColorArgb;
        this.backgroundColorArgb = backgroundColorArgb;
        // A null gravity falls back to CENTER.
        if (gravity != null) {
            this.gravity = gravity;
        } else {
            this.gravity = Gravity.CENTER;
        }
        // Unboxes the flags with defaults: a null frame flag means true, so the frame is drawn
        // unless explicitly turned off, while a null highlight flag means false.
        this.isRenderFrame = (isRenderFrame != null) ? isRenderFrame : true;
        this.isHighlighted = (isHighlighted != null) ? isHighlighted : false;
        // fontSize and tvsHackHorizontalSpace stay null when absent, because no default is chosen
        // here.
        this.fontSize = fontSize;
        this.tvsHackHorizontalSpace = tvsHackHorizontalSpace;
    }

    @Override
    public final String toString() {
        return "CustomLayoutObjectText{" +
                "text='" + text + '\'' +
                ", textColorArgb='" + textColorArgb + '\'' +
                ", backgroundColorArgb='" + backgroundColorArgb + '\'' +
                ", gravity='" + gravity + '\'' +
                ", isRenderFrame='" + isRenderFrame + '\'' +
                ", fontSize='" + fontSize + '\'' +
                ", tvsHackHorizontalSpace=" + tvsHackHorizontalSpace +
                '}';
    }
}
