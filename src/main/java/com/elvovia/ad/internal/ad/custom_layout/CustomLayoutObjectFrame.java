/*
 * Places one custom layout object on the layout: what to draw, its offset from the top-left
 * corner, its size and rotation, plus an optional display condition and an optional click action.
 */
package com.elvovia.ad.internal.ad.custom_layout;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class CustomLayoutObjectFrame {
    /**
     * 画像等、表示されるオブジェクトの定義
     */
    @NonNull
    public final CustomLayoutObjects objectInfo;

    /**
     * 左上からのX座標
     */
    public final int x;

    /**
     * 左上からのY座標
     */
    public final int y;

    /**
     * 幅
     */
    public final int width;

    /**
     * 高さ
     */
    public final int height;

    /**
     * 回転角度
     */
    public final int rotationDegrees;

    /**
     * 表示条件
     */
    @Nullable
    public final CustomLayoutCondition condition;

    /**
     * The action for a click on this frame; it may be null.
     */
    @Nullable
    public final ClickAction clickAction;

    /**
     * Stores every argument as given, with no range check on position, size or rotation.
     */
    public CustomLayoutObjectFrame(@NonNull CustomLayoutObjects objectInfo, int x, int y, int width, int height, int rotationDegrees, @Nullable CustomLayoutCondition condition, @Nullable ClickAction clickAction) {
        this.objectInfo = objectInfo;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.rotationDegrees = rotationDegrees;
        this.condition = condition;
        this.clickAction = clickAction;
    }
}
