/*
 * Lists the selectable themes, each tying a numeric id, a light flag, a stored string value and a
 * display title. fromInt looks a theme up by id and throws IllegalStateException when none
 * matches. fromThemeValue compares with data class equality and falls back to Light. toString
 * gives the numeric id, so interpolating ResearchGreen yields "300".
 */
package com.fennoria.domain

enum class ThemeId(
    val rawId: Int,
    val isLightTheme: Boolean,
    val themeValue: ThemeValue,
    val title: String
) {
    /**
     * Light and Dark use platform style resource ids as rawId, while the other themes use small
     * fixed numbers.
     */
    Light(android.R.style.Theme_Light, true, ThemeValue("Light"), "Light"),
    Dark(android.R.style.Theme_Black, false, ThemeValue("Black"), "Dark"),
    Paris(100, false, ThemeValue("Paris"), "Paris(D)"),
    Green(110, false, ThemeValue("Green"), "Green(D)"),
    Sakura(200, true, ThemeValue("Sakura"), "Sakura(L)"),
    Char(120, false, ThemeValue("Char"), "Char(D)"),

    ResearchGreen(300, true, ThemeValue("ResearchGreen"), "ResearchGreen(L)"),
    CoralPink(301, true, ThemeValue("CoralPink"), "CoralPink(L)"),
    CafeLatte(302, true, ThemeValue("CafeLatte"), "CafeLatte(L)"),
    Mammoth(303, true, ThemeValue("Mammoth"), "Mammoth(L)"),

    Tai(400, true, ThemeValue("Tai"), "Tai(L)"),
    ;

    override fun toString(): String {
        return rawId.toString()
    }

    companion object {
        fun fromInt(value: Int): ThemeId {
            // Example: fromInt(999) matches nothing and throws.
            val themeId = values().firstOrNull { it.rawId == value }
                ?: throw IllegalStateException()
            return themeId
        }

        fun fromThemeValue(themeValue: ThemeValue): ThemeId {
            values().forEach { themeId ->
                if (themeId.themeValue == themeValue) {
                    return themeId // 一致したら該当の ThemeId を返す
                }
            }

            // fallback: 未設定の場合は Light 扱いとする
            return Light
        }
    }
}
