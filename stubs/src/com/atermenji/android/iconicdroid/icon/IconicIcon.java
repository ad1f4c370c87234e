/*
 * Stand-in for the Iconicdroid icon-font library (not served by any registry): the glyph names of its
 * IconicIcon set that the project uses. Without the font, IconicFontDrawable draws a plain shape for each.
 */
package com.atermenji.android.iconicdroid.icon;

public enum IconicIcon implements Icon {
    AT,
    BLOCK,
    CHECK,
    EQUALIZER,
    HASH,
    KEY,
    OK,
    PIN,
    PLUS,
    STAR,
    STOP,
    USER
}
