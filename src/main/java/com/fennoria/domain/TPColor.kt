/*
 * Holds a colour as one packed 32-bit int, with alpha in the top byte followed by red, green and
 * blue, and keeps a palette of shared named instances in the companion object. Most of the palette
 * is built through rgb, which forces full opacity. Because TPColor is a data class, equality
 * compares only the packed int, and `or` relies on that when it tests against LABEL_COLOR_NONE.
 * distanceFrom and normalDistanceFrom compare only the three colour channels and ignore alpha.
 */
package com.fennoria.domain

import kotlin.math.sqrt

/**
 * value is a var, and the named constants are single shared instances, so assigning value on any
 * one of them changes it for every holder. equals and hashCode come from value alone, so two
 * separately built instances with the same int are equal.
 */
data class TPColor(var value: Int) {
    companion object {
        /**
         * GRAD_DIFF_DEFAULT and GRAD_DIFF_DEEP1 both hold -16, so a comparison against either
         * constant matches the same value.
         */
        const val GRAD_DIFF_DEFAULT = -16
        const val GRAD_DIFF_NONE = 256
        const val GRAD_DIFF_DEEP1 = -16

        /**
         * The OR sets the top byte to 0xFF and keeps the low 24 bits, but it cannot clear bits, so
         * any alpha already present in argb still ends up as 0xFF. Example: rgb(0x9ACD32) stores
         * 0xFF9ACD32, which is the negative Int -6632142.
         */
        fun rgb(argb: Int): TPColor {
            // The literal 0xff000000 does not fit in a Kotlin Int, so it is a Long, and toInt is
            // needed to turn it back into the matching 32-bit pattern.
            return TPColor(argb or 0xff000000.toInt())
        }

        /**
         * This builds the opaque value directly instead of through rgb, and it gives the same int
         * as rgb(0x909090), so ICON_DEFAULT_COLOR equals DEFAULT_TAB_ICON_COLOR.
         */
        private const val ICON_DEFAULT_COLOR_VALUE = 0xFF909090.toInt()
        val ICON_DEFAULT_COLOR = TPColor(ICON_DEFAULT_COLOR_VALUE)

        val DEFAULT_TAB_INDICATOR_COLOR = rgb(0x9ACD32)

        /**
         * The lazy delegates create their instance on first access, and with the default mode that
         * first creation is synchronized.
         */
        val DEFAULT_TAB_ICON_COLOR_SIDE_MENU by lazy { rgb(0xC0C0C0) }

        val DEFAULT_TAB_ICON_COLOR by lazy { rgb(0x909090) }

        /**
         * Zero has alpha 0 as well as no colour, so this equals COLOR_TRANSPARENT and is not equal
         * to LABEL_COLOR_NONE, which is opaque black.
         */
        val SELECTABLE_COLOR_INVALID by lazy { TPColor(0) }

        /**
         * This is opaque black, 0xFF000000, the same int as COLOR_BLACK_00 and MD_BLACK_0. `or`
         * therefore treats all three as "none" and replaces them with its argument.
         */
        val LABEL_COLOR_NONE = rgb(0x000000)

        /**
         * All 32 bits are zero here, and distanceFrom sees it as black because alpha is dropped,
         * so its distance to LABEL_COLOR_NONE is 0.
         */
        val COLOR_TRANSPARENT = TPColor(0)

        val COLOR_ORANGE = rgb(0xFF7318)
        val COLOR_GREEN = rgb(0x009944)
        val COLOR_PURPLE1 = rgb(0xAA66CC)
        val COLOR_PURPLE2 = rgb(0x9933CC)
        val COLOR_YELLOW = rgb(0xFDCE10)
        val COLOR_RED1 = rgb(0xFF4444)
        val COLOR_BLUE = rgb(0x1478FF)
        val COLOR_SKYBLUE = rgb(0x1AB0D6)

        val COLOR_WHITE_FF = rgb(0xFFFFFF)
        val COLOR_WHITE_E0 = rgb(0xE0E0E0)
        val COLOR_WHITE_C0 = rgb(0xC0C0C0)
        val COLOR_WHITE_A0 = rgb(0xA0A0A0)
        val COLOR_WHITE_SUBICON_BG = rgb(0xF8F8F8)

        val COLOR_BLACK_00 = rgb(0x000000)
        /**
         * This differs from black only by 1 in the blue channel, so it is not equal to
         * LABEL_COLOR_NONE and `or` keeps it. Its distanceFrom black is 1.0.
         */
        val COLOR_BLACK_01 = rgb(0x000001)

        val COLOR_BLACK_20 = rgb(0x202020) // DarkGray
        val COLOR_BLACK_30 = rgb(0x303030)
        val COLOR_BLACK_50 = rgb(0x505050)

        // Twitter Blue: #1DA1F2 (R 29, G 161, B 242)
        val COLOR_TWITTER = rgb(0x1DA1F2)

        /**
         * The TEXT_COLOR_ entries are aliases: they refer to the very same instances as
         * COLOR_BLACK_30, COLOR_WHITE_FF and COLOR_WHITE_C0, not to copies.
         */
        val TEXT_COLOR_LIGHT = COLOR_BLACK_30
        val TEXT_COLOR_DARK = COLOR_WHITE_FF
        val TEXT_COLOR_DARK_MILD = COLOR_WHITE_C0

        val COLOR_TAB_ICON = rgb(0xF0F0F0)

        /**
         * The two heart colours spell out their alpha byte directly, so they need the same
         * Long-to-Int conversion as rgb does.
         */
        val COLOR_HEART = TPColor(0xFFE81C4F.toInt())
        val COLOR_HEART_OFF = TPColor(0xFFAAB8C2.toInt())

        val COLOR_GRAY = rgb(0x606060)
        val COLOR_GRAY2 = rgb(0x808080)

        val COLOR_RED2 = rgb(0xCC0000)
        val COLOR_RED3 = rgb(0xE60011)
        val COLOR_LIGHTGREEN = rgb(0x7BB026)

        val COLOR_DEEPPURPLE = rgb(0x1F446A)
        val COLOR_PINK = rgb(0xF2AAB2)
        /**
         * COLOR_LIME, COLOR_INDIGO, COLOR_DEEP_ORANGE and COLOR_BROWN hold the same ints as
         * MD_LIME_500, MD_INDIGO_500, MD_DEEP_ORANGE_500 and MD_BROWN_500, so they compare equal
         * to those entries.
         */
        val COLOR_LIME = rgb(0xcddc39)
        val COLOR_INDIGO = rgb(0x3f51b5)
        val COLOR_DEEP_PINK = rgb(0xE60058)
        val COLOR_DEEP_ORANGE = rgb(0xff5722)
        val COLOR_BROWN = rgb(0x795548)

        /**
         * This holds the same int as MD_TEAL_300, so the two compare equal.
         */
        val SUBSCRIPTION_BUTTON = rgb(0x4DB6AC)

        val COLOR_LOGIN_BUTTON = rgb(0x6750A4)

        // Same as the login button
        val DIALOG_FLAT_BUTTON_LIGHT = rgb(0x6750A4)
        /**
         * DIALOG_FLAT_BUTTON_LIGHT is a separate instance from COLOR_LOGIN_BUTTON, but it is equal
         * to it under data-class equality.
         */
        val DIALOG_FLAT_BUTTON_DARK = rgb(0xD6C1FF)

        /**
         * From MD_RED through MD_DEEP_ORANGE, each group has ten numbered steps from 50 to 900
         * plus four A-suffixed entries. MD_BROWN, MD_GREY and MD_BLUE_GREY have only the ten
         * numbered steps.
         */
        val MD_RED_50 = rgb(0xffebee)
        val MD_RED_100 = rgb(0xffcdd2)
        val MD_RED_200 = rgb(0xef9a9a)
        val MD_RED_300 = rgb(0xe57373)
        val MD_RED_400 = rgb(0xef5350)
        val MD_RED_500 = rgb(0xf44336)
        val MD_RED_600 = rgb(0xe53935)
        val MD_RED_700 = rgb(0xd32f2f)
        val MD_RED_800 = rgb(0xc62828)
        val MD_RED_900 = rgb(0xb71c1c)
        val MD_RED_A100 = rgb(0xff8a80)
        val MD_RED_A200 = rgb(0xff5252)
        val MD_RED_A400 = rgb(0xff1744)
        val MD_RED_A700 = rgb(0xd50000)

        val MD_PINK_50 = rgb(0xfce4ec)
        val MD_PINK_100 = rgb(0xf8bbd0)
        val MD_PINK_200 = rgb(0xf48fb1)
        val MD_PINK_300 = rgb(0xf06292)
        val MD_PINK_400 = rgb(0xec407a)
        val MD_PINK_500 = rgb(0xe91e63)
        val MD_PINK_600 = rgb(0xd81b60)
        val MD_PINK_700 = rgb(0xc2185b)
        val MD_PINK_800 = rgb(0xad1457)
        val MD_PINK_900 = rgb(0x880e4f)
        val MD_PINK_A100 = rgb(0xff80ab)
        val MD_PINK_A200 = rgb(0xff4081)
        val MD_PINK_A400 = rgb(0xf50057)
        val MD_PINK_A700 = rgb(0xc51162)

        val MD_PURPLE_50 = rgb(0xf3e5f5)
        val MD_PURPLE_100 = rgb(0xe1bee7)
        val MD_PURPLE_200 = rgb(0xce93d8)
        val MD_PURPLE_300 = rgb(0xba68c8)
        val MD_PURPLE_400 = rgb(0xab47bc)
        val MD_PURPLE_500 = rgb(0x9c27b0)
        val MD_PURPLE_600 = rgb(0x8e24aa)
        val MD_PURPLE_700 = rgb(0x7b1fa2)
        val MD_PURPLE_800 = rgb(0x6a1b9a)
        val MD_PURPLE_900 = rgb(0x4a148c)
        val MD_PURPLE_A100 = rgb(0xea80fc)
        val MD_PURPLE_A200 = rgb(0xe040fb)
        val MD_PURPLE_A400 = rgb(0xd500f9)
        val MD_PURPLE_A700 = rgb(0xaa00ff)

        val MD_DEEP_PURPLE_50 = rgb(0xede7f6)
        val MD_DEEP_PURPLE_100 = rgb(0xd1c4e9)
        val MD_DEEP_PURPLE_200 = rgb(0xb39ddb)
        val MD_DEEP_PURPLE_300 = rgb(0x9575cd)
        val MD_DEEP_PURPLE_400 = rgb(0x7e57c2)
        val MD_DEEP_PURPLE_500 = rgb(0x673ab7)
        val MD_DEEP_PURPLE_600 = rgb(0x5e35b1)
        val MD_DEEP_PURPLE_700 = rgb(0x512da8)
        val MD_DEEP_PURPLE_800 = rgb(0x4527a0)
        val MD_DEEP_PURPLE_900 = rgb(0x311b92)
        val MD_DEEP_PURPLE_A100 = rgb(0xb388ff)
        val MD_DEEP_PURPLE_A200 = rgb(0x7c4dff)
        val MD_DEEP_PURPLE_A400 = rgb(0x651fff)
        val MD_DEEP_PURPLE_A700 = rgb(0x6200ea)

        val MD_INDIGO_50 = rgb(0xe8eaf6)
        val MD_INDIGO_100 = rgb(0xc5cae9)
        val MD_INDIGO_200 = rgb(0x9fa8da)
        val MD_INDIGO_300 = rgb(0x7986cb)
        val MD_INDIGO_400 = rgb(0x5c6bc0)
        val MD_INDIGO_500 = rgb(0x3f51b5)
        val MD_INDIGO_600 = rgb(0x3949ab)
        val MD_INDIGO_700 = rgb(0x303f9f)
        val MD_INDIGO_800 = rgb(0x283593)
        val MD_INDIGO_900 = rgb(0x1a237e)
        val MD_INDIGO_A100 = rgb(0x8c9eff)
        val MD_INDIGO_A200 = rgb(0x536dfe)
        val MD_INDIGO_A400 = rgb(0x3d5afe)
        val MD_INDIGO_A700 = rgb(0x304ffe)

        val MD_BLUE_50 = rgb(0xe3f2fd)
        val MD_BLUE_100 = rgb(0xbbdefb)
        val MD_BLUE_200 = rgb(0x90caf9)
        val MD_BLUE_300 = rgb(0x64b5f6)
        val MD_BLUE_400 = rgb(0x42a5f5)
        val MD_BLUE_500 = rgb(0x2196f3)
        val MD_BLUE_600 = rgb(0x1e88e5)
        val MD_BLUE_700 = rgb(0x1976d2)
        val MD_BLUE_800 = rgb(0x1565c0)
        val MD_BLUE_900 = rgb(0x0d47a1)
        val MD_BLUE_A100 = rgb(0x82b1ff)
        val MD_BLUE_A200 = rgb(0x448aff)
        val MD_BLUE_A400 = rgb(0x2979ff)
        val MD_BLUE_A700 = rgb(0x2962ff)

        val MD_LIGHT_BLUE_50 = rgb(0xe1f5fe)
        val MD_LIGHT_BLUE_100 = rgb(0xb3e5fc)
        val MD_LIGHT_BLUE_200 = rgb(0x81d4fa)
        val MD_LIGHT_BLUE_300 = rgb(0x4fc3f7)
        val MD_LIGHT_BLUE_400 = rgb(0x29b6f6)
        val MD_LIGHT_BLUE_500 = rgb(0x03a9f4)
        val MD_LIGHT_BLUE_600 = rgb(0x039be5)
        val MD_LIGHT_BLUE_700 = rgb(0x0288d1)
        val MD_LIGHT_BLUE_800 = rgb(0x0277bd)
        val MD_LIGHT_BLUE_900 = rgb(0x01579b)
        val MD_LIGHT_BLUE_A100 = rgb(0x80d8ff)
        val MD_LIGHT_BLUE_A200 = rgb(0x40c4ff)
        val MD_LIGHT_BLUE_A400 = rgb(0x00b0ff)
        val MD_LIGHT_BLUE_A700 = rgb(0x0091ea)

        val MD_CYAN_50 = rgb(0xe0f7fa)
        val MD_CYAN_100 = rgb(0xb2ebf2)
        val MD_CYAN_200 = rgb(0x80deea)
        val MD_CYAN_300 = rgb(0x4dd0e1)
        val MD_CYAN_400 = rgb(0x26c6da)
        val MD_CYAN_500 = rgb(0x00bcd4)
        val MD_CYAN_600 = rgb(0x00acc1)
        val MD_CYAN_700 = rgb(0x0097a7)
        val MD_CYAN_800 = rgb(0x00838f)
        val MD_CYAN_900 = rgb(0x006064)
        val MD_CYAN_A100 = rgb(0x84ffff)
        val MD_CYAN_A200 = rgb(0x18ffff)
        val MD_CYAN_A400 = rgb(0x00e5ff)
        val MD_CYAN_A700 = rgb(0x00b8d4)

        val MD_TEAL_50 = rgb(0xe0f2f1)
        val MD_TEAL_100 = rgb(0xb2dfdb)
        val MD_TEAL_200 = rgb(0x80cbc4)
        val MD_TEAL_300 = rgb(0x4db6ac)
        val MD_TEAL_400 = rgb(0x26a69a)
        val MD_TEAL_500 = rgb(0x009688)
        val MD_TEAL_600 = rgb(0x00897b)
        val MD_TEAL_700 = rgb(0x00796b)
        val MD_TEAL_800 = rgb(0x00695c)
        val MD_TEAL_900 = rgb(0x004d40)
        val MD_TEAL_A100 = rgb(0xa7ffeb)
        val MD_TEAL_A200 = rgb(0x64ffda)
        val MD_TEAL_A400 = rgb(0x1de9b6)
        val MD_TEAL_A700 = rgb(0x00bfa5)

        val MD_GREEN_50 = rgb(0xe8f5e9)
        val MD_GREEN_100 = rgb(0xc8e6c9)
        val MD_GREEN_200 = rgb(0xa5d6a7)
        val MD_GREEN_300 = rgb(0x81c784)
        val MD_GREEN_400 = rgb(0x66bb6a)
        val MD_GREEN_500 = rgb(0x4caf50)
        val MD_GREEN_600 = rgb(0x43a047)
        val MD_GREEN_700 = rgb(0x388e3c)
        val MD_GREEN_800 = rgb(0x2e7d32)
        val MD_GREEN_900 = rgb(0x1b5e20)
        val MD_GREEN_A100 = rgb(0xb9f6ca)
        val MD_GREEN_A200 = rgb(0x69f0ae)
        val MD_GREEN_A400 = rgb(0x00e676)
        val MD_GREEN_A700 = rgb(0x00c853)

        val MD_LIGHT_GREEN_50 = rgb(0xf1f8e9)
        val MD_LIGHT_GREEN_100 = rgb(0xdcedc8)
        val MD_LIGHT_GREEN_200 = rgb(0xc5e1a5)
        val MD_LIGHT_GREEN_300 = rgb(0xaed581)
        val MD_LIGHT_GREEN_400 = rgb(0x9ccc65)
        val MD_LIGHT_GREEN_500 = rgb(0x8bc34a)
        val MD_LIGHT_GREEN_600 = rgb(0x7cb342)
        val MD_LIGHT_GREEN_700 = rgb(0x689f38)
        val MD_LIGHT_GREEN_800 = rgb(0x558b2f)
        val MD_LIGHT_GREEN_900 = rgb(0x33691e)
        val MD_LIGHT_GREEN_A100 = rgb(0xccff90)
        val MD_LIGHT_GREEN_A200 = rgb(0xb2ff59)
        val MD_LIGHT_GREEN_A400 = rgb(0x76ff03)
        val MD_LIGHT_GREEN_A700 = rgb(0x64dd17)

        val MD_LIME_50 = rgb(0xf9fbe7)
        val MD_LIME_100 = rgb(0xf0f4c3)
        val MD_LIME_200 = rgb(0xe6ee9c)
        val MD_LIME_300 = rgb(0xdce775)
        val MD_LIME_400 = rgb(0xd4e157)
        val MD_LIME_500 = rgb(0xcddc39)
        val MD_LIME_600 = rgb(0xc0ca33)
        val MD_LIME_700 = rgb(0xafb42b)
        val MD_LIME_800 = rgb(0x9e9d24)
        val MD_LIME_900 = rgb(0x827717)
        val MD_LIME_A100 = rgb(0xf4ff81)
        val MD_LIME_A200 = rgb(0xeeff41)
        val MD_LIME_A400 = rgb(0xc6ff00)
        val MD_LIME_A700 = rgb(0xaeea00)

        val MD_YELLOW_50 = rgb(0xfffde7)
        val MD_YELLOW_100 = rgb(0xfff9c4)
        val MD_YELLOW_200 = rgb(0xfff59d)
        val MD_YELLOW_300 = rgb(0xfff176)
        val MD_YELLOW_400 = rgb(0xffee58)
        val MD_YELLOW_500 = rgb(0xffeb3b)
        val MD_YELLOW_600 = rgb(0xfdd835)
        val MD_YELLOW_700 = rgb(0xfbc02d)
        val MD_YELLOW_800 = rgb(0xf9a825)
        val MD_YELLOW_900 = rgb(0xf57f17)
        val MD_YELLOW_A100 = rgb(0xffff8d)
        val MD_YELLOW_A200 = rgb(0xffff00)
        val MD_YELLOW_A400 = rgb(0xffea00)
        val MD_YELLOW_A700 = rgb(0xffd600)

        val MD_AMBER_50 = rgb(0xfff8e1)
        val MD_AMBER_100 = rgb(0xffecb3)
        val MD_AMBER_200 = rgb(0xffe082)
        val MD_AMBER_300 = rgb(0xffd54f)
        val MD_AMBER_400 = rgb(0xffca28)
        val MD_AMBER_500 = rgb(0xffc107)
        val MD_AMBER_600 = rgb(0xffb300)
        val MD_AMBER_700 = rgb(0xffa000)
        val MD_AMBER_800 = rgb(0xff8f00)
        val MD_AMBER_900 = rgb(0xff6f00)
        val MD_AMBER_A100 = rgb(0xffe57f)
        val MD_AMBER_A200 = rgb(0xffd740)
        val MD_AMBER_A400 = rgb(0xffc400)
        val MD_AMBER_A700 = rgb(0xffab00)

        val MD_ORANGE_50 = rgb(0xfff3e0)
        val MD_ORANGE_100 = rgb(0xffe0b2)
        val MD_ORANGE_200 = rgb(0xffcc80)
        val MD_ORANGE_300 = rgb(0xffb74d)
        val MD_ORANGE_400 = rgb(0xffa726)
        val MD_ORANGE_500 = rgb(0xff9800)
        val MD_ORANGE_600 = rgb(0xfb8c00)
        val MD_ORANGE_700 = rgb(0xf57c00)
        val MD_ORANGE_800 = rgb(0xef6c00)
        val MD_ORANGE_900 = rgb(0xe65100)
        val MD_ORANGE_A100 = rgb(0xffd180)
        val MD_ORANGE_A200 = rgb(0xffab40)
        val MD_ORANGE_A400 = rgb(0xff9100)
        val MD_ORANGE_A700 = rgb(0xff6d00)

        val MD_DEEP_ORANGE_50 = rgb(0xfbe9e7)
        val MD_DEEP_ORANGE_100 = rgb(0xffccbc)
        val MD_DEEP_ORANGE_200 = rgb(0xffab91)
        val MD_DEEP_ORANGE_300 = rgb(0xff8a65)
        val MD_DEEP_ORANGE_400 = rgb(0xff7043)
        val MD_DEEP_ORANGE_500 = rgb(0xff5722)
        val MD_DEEP_ORANGE_600 = rgb(0xf4511e)
        val MD_DEEP_ORANGE_700 = rgb(0xe64a19)
        val MD_DEEP_ORANGE_800 = rgb(0xd84315)
        val MD_DEEP_ORANGE_900 = rgb(0xbf360c)
        val MD_DEEP_ORANGE_A100 = rgb(0xff9e80)
        val MD_DEEP_ORANGE_A200 = rgb(0xff6e40)
        val MD_DEEP_ORANGE_A400 = rgb(0xff3d00)
        val MD_DEEP_ORANGE_A700 = rgb(0xdd2c00)

        val MD_BROWN_50 = rgb(0xEFEBE9)
        val MD_BROWN_100 = rgb(0xD7CCC8)
        val MD_BROWN_200 = rgb(0xBCAAA4)
        val MD_BROWN_300 = rgb(0xA1887F)
        val MD_BROWN_400 = rgb(0x8D6E63)
        val MD_BROWN_500 = rgb(0x795548)
        val MD_BROWN_600 = rgb(0x6D4C41)
        val MD_BROWN_700 = rgb(0x5D4037)
        val MD_BROWN_800 = rgb(0x4E342E)
        val MD_BROWN_900 = rgb(0x3E2723)

        val MD_GREY_50 = rgb(0xFAFAFA) // Almost White
        val MD_GREY_100 = rgb(0xF5F5F5) // Very Almost White
        val MD_GREY_200 = rgb(0xEEEEEE)
        val MD_GREY_300 = rgb(0xE0E0E0)
        val MD_GREY_400 = rgb(0xBDBDBD)
        val MD_GREY_500 = rgb(0x9E9E9E)
        val MD_GREY_600 = rgb(0x757575)
        val MD_GREY_700 = rgb(0x616161)
        val MD_GREY_800 = rgb(0x424242)
        val MD_GREY_900 = rgb(0x212121) // Almost Black
        /**
         * There is no blank line between the grey and blue-grey groups, but they are separate
         * ten-step groups.
         */
        val MD_BLUE_GREY_50 = rgb(0xECEFF1)
        val MD_BLUE_GREY_100 = rgb(0xCFD8DC)
        val MD_BLUE_GREY_200 = rgb(0xB0BEC5)
        val MD_BLUE_GREY_300 = rgb(0x90A4AE)
        val MD_BLUE_GREY_400 = rgb(0x78909C)
        val MD_BLUE_GREY_500 = rgb(0x607D8B)
        val MD_BLUE_GREY_600 = rgb(0x546E7A)
        val MD_BLUE_GREY_700 = rgb(0x455A64)
        val MD_BLUE_GREY_800 = rgb(0x37474F)
        val MD_BLUE_GREY_900 = rgb(0x263238)

        /**
         * MD_BLACK_0 equals LABEL_COLOR_NONE, so `MD_BLACK_0 or x` yields x. MD_WHITE_0 equals
         * COLOR_WHITE_FF and TEXT_COLOR_DARK.
         */
        val MD_BLACK_0 = rgb(0x000000)
        val MD_WHITE_0 = rgb(0xFFFFFF)

        /**
         * The array holds 22 shared instances, and its elements can be reassigned. Companion
         * properties initialize in declaration order, so this must stay below every non-lazy entry
         * it lists, or those slots would read as null. It includes COLOR_BLACK_00, which `or`
         * treats the same as LABEL_COLOR_NONE.
         */
        val SELECTABLE_COLORS = arrayOf(
            TEXT_COLOR_DARK,
            COLOR_WHITE_A0,
            COLOR_BLACK_00,
            COLOR_BLACK_20,
            COLOR_RED1,
            COLOR_RED2,
            COLOR_RED3,
            COLOR_ORANGE,
            COLOR_YELLOW,
            COLOR_LIGHTGREEN,
            COLOR_GREEN,
            COLOR_SKYBLUE,
            COLOR_BLUE,
            COLOR_PURPLE1,
            COLOR_PURPLE2,
            COLOR_DEEPPURPLE,
            COLOR_PINK,
            COLOR_DEEP_PINK,
            COLOR_LIME,
            COLOR_INDIGO,
            COLOR_DEEP_ORANGE,
            COLOR_BROWN
        )
    }

    /**
     * Each channel is taken by shifting and masking with 0xff, and the top alpha byte is never
     * read. The squared sum is at most 3*255*255 = 195075, which fits in an Int, and the result is
     * symmetric in its two colours. Example: COLOR_RED1 (255,68,68) against COLOR_RED2 (204,0,0)
     * gives 51²+68²+68² = 11849, and its square root is about 108.85.
     */
    fun distanceFrom(color: TPColor): Float {
        val r1 = (value shr 16) and 0xff
        val g1 = (value shr 8) and 0xff
        val b1 = value and 0xff
        val r2 = (color.value shr 16) and 0xff
        val g2 = (color.value shr 8) and 0xff
        val b2 = color.value and 0xff
        val gap = (r1 - r2) * (r1 - r2) + (g1 - g2) * (g1 - g2) + (b1 - b2) * (b1 - b2)
        return sqrt(gap.toDouble()).toFloat()
    }

    // 原点(0,0,0)から(255,255,255)の距離は sqrt(255^2+255^2+255^2) = 255*sqrt(3) = 441.67295593
    fun normalDistanceFrom(color: TPColor): Float {
        // Dividing by the largest possible distance maps the result into 0..1: black against white
        // gives about 1.0, and COLOR_RED1 against COLOR_RED2 gives about 108.85/441.67 ≈ 0.246.
        // Float rounding can leave the extremes slightly off exactly 0 or 1.
        return distanceFrom(color) / (sqrt(3.0f) * 255.0f)
    }

    /**
     * Returns the argument only when the receiver's packed int equals 0xFF000000; any other
     * receiver, including a fully transparent TPColor(0), is returned unchanged. Example:
     * LABEL_COLOR_NONE or COLOR_BLUE gives COLOR_BLUE, while COLOR_BLACK_01 or COLOR_BLUE gives
     * COLOR_BLACK_01. Chains read left to right, so a or b or c returns the first that is not
     * black.
     */
    infix fun or(color: TPColor): TPColor {
        return if (this == LABEL_COLOR_NONE) {
            color
        } else {
            this
        }
    }

    /**
     * This replaces the data-class form TPColor(value=...) with the bare signed decimal of the
     * packed int. Opaque colours therefore print as negative numbers, for example -6632142 for
     * rgb(0x9ACD32).
     */
    override fun toString(): String {
        return value.toString()
    }
}
