package com.elvovia.ad.internal.ad.legacy_config;

public enum LegacyScreenCorner {
    // JP: 表示コーナーは左上、右上、左下、右下のいずれか
    // EN: Placement corners either top-left, top right, bottom left, or bottom right
    NONE(0),
    TOP_LEFT(1),
    TOP_RIGHT(2),
    BOTTOM_LEFT(3),
    BOTTOM_RIGHT(4);

    /**
     * Numeric code: 0 means no corner, and the four corners use 1 to 4.
     */
    public final int value;
    LegacyScreenCorner(int value) {
        this.value = value;
    }
}
