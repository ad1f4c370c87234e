/*
 * Stand-in for the Iconicdroid icon-font library (not served by any registry): the glyph names of its
 * EntypoSocialIcon set that the project uses. Without the font, IconicFontDrawable draws a plain shape for each.
 */
package com.atermenji.android.iconicdroid.icon;

public enum EntypoSocialIcon implements Icon {
    TWITTER
}
