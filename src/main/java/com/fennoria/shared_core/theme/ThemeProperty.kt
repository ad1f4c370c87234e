/*
 * Describes each app theme's name, light/dark flag and four colors, with two further colors
 * derived from the light flag. ThemeProperty.of builds a fresh value for a ThemeId. get hands out
 * one cached value per ThemeId, building it through of on first request and storing it in a
 * companion map.
 */
package com.fennoria.shared_core.theme

import android.graphics.Color
import com.fennoria.domain.TPColor
import com.fennoria.domain.ThemeId

data class ThemeProperty(
    val title: String,
    val isLightTheme: Boolean,
    val bgColor: TPColor,
    val tabColor: TPColor,
    val actionBarColor: TPColor,
    val statusBarColor: TPColor
) {

    /**
     * Computed on each access rather than stored: light themes get a light gray divider, dark
     * themes a dark gray one.
     */
    val listDividerColor: TPColor
        get() {
            return if (isLightTheme)
                TPColor(Color.rgb(0xcc, 0xcc, 0xcc))
            else
                TPColor(Color.rgb(0x33, 0x33, 0x33))
        }

    val mySelectDialogItemRightIconColor: TPColor
        get() = if (isLightTheme) {
            TPColor.COLOR_BLACK_30
        } else {
            TPColor.COLOR_WHITE_A0
        }

    companion object {
        /**
         * Filled lazily by get; entries are never removed.
         */
        private val themePropertyMap = HashMap<ThemeId, ThemeProperty>()
        fun get(themeId: ThemeId): ThemeProperty {
            // On a miss, apply stores the new value and also returns it, so later calls for the
            // same id get that same instance.
            return themePropertyMap[themeId] ?: of(themeId).apply {
                themePropertyMap[themeId] = this
            }
        }

        // @formatter:off
        fun of(themeId: ThemeId): ThemeProperty {
            return when (themeId) {
                // Colors are ARGB with full alpha. The literals exceed Int range and are Long, so
                // toInt keeps the same 32 bits, e.g. 0xfffcfcfc becomes the negative Int -197380.
                ThemeId.Light         -> ThemeProperty("Light",           true,  TPColor(0xfffcfcfc.toInt()), TPColor(0xff33b5e5.toInt()), TPColor(0xffe6e6e6.toInt()), TPColor(0xff333333.toInt()))
                ThemeId.Dark          -> ThemeProperty("Dark",            false, TPColor(0xff303030.toInt()), TPColor(0xff33b5e5.toInt()), TPColor(0xff333333.toInt()), TPColor(0xff333333.toInt()))
                ThemeId.Paris         -> ThemeProperty("Paris(D)",        false, TPColor(0xff303030.toInt()), TPColor(0xff1f446a.toInt()), TPColor(0xff1f446a.toInt()), TPColor(0xff1f446a.toInt()))
                ThemeId.Green         -> ThemeProperty("Green(D)",        false, TPColor(0xff263838.toInt()), TPColor(0xff1c908b.toInt()), TPColor(0xff1c908b.toInt()), TPColor(0xff1c908b.toInt()))
                ThemeId.Sakura        -> ThemeProperty("Sakura(L)",       true,  TPColor(0xfffff0f7.toInt()), TPColor(0xffe5a0bc.toInt()), TPColor(0xffffd4d9.toInt()), TPColor(0xffffd4d9.toInt()))
                ThemeId.Char          -> ThemeProperty("Char(D)",         false, TPColor(0xff202020.toInt()), TPColor(0xff771818.toInt()), TPColor(0xffff4444.toInt()), TPColor(0xffff4444.toInt()))

                // The (L) or (D) suffix in each title agrees with its isLightTheme flag.
                ThemeId.ResearchGreen -> ThemeProperty("ResearchGreen(L)", true,  TPColor(0xfffcfcfc.toInt()), TPColor(0xff4da166.toInt()), TPColor(0xff83c095.toInt()), TPColor(0xff333333.toInt()))
                ThemeId.CoralPink     -> ThemeProperty("CoralPink(L)",     true,  TPColor(0xfffcfcfc.toInt()), TPColor(0xffff9595.toInt()), TPColor(0xffffb2b2.toInt()), TPColor(0xff333333.toInt()))
                ThemeId.CafeLatte     -> ThemeProperty("CafeLatte(L)",     true,  TPColor(0xfffcfcfc.toInt()), TPColor(0xffa4816e.toInt()), TPColor(0xffd0b1a2.toInt()), TPColor(0xff333333.toInt()))
                ThemeId.Mammoth       -> ThemeProperty("Mammoth(L)",       true,  TPColor(0xffe9dddf.toInt()), TPColor(0xff655454.toInt()), TPColor(0xffb5a0a0.toInt()), TPColor(0xff333333.toInt()))
                ThemeId.Tai           -> ThemeProperty("Tai(L)",           true,  TPColor(0xfff0f0f0.toInt()), TPColor(0xff655454.toInt()), TPColor(0xffb5a0a0.toInt()), TPColor(0xff333333.toInt()))
            }
        }
        // @formatter:on
    }
}
