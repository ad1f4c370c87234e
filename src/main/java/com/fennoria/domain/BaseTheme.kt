/*
 * Lists the base themes, each pairing a light or dark flag with the ThemeName it is stored under.
 */
package com.fennoria.domain

// アプリ全体のライトテーマ/ダークテーマの組み合わせ
enum class BaseTheme(val isLightTheme: Boolean,val themeName: ThemeName) {
    Light(true,ThemeName("Light")),
    Dark(false,ThemeName("Black")),
    Paris(false,ThemeName("Paris")),
    Green(false, ThemeName("Green")),
    Sakura(true, ThemeName("Sakura")),
    Char(false,ThemeName("Char")),
    ResearchGreen(true,ThemeName("ResearchGreen")),
    CoralPink(true,ThemeName("CoralPink")),
    CafeLatte(true,ThemeName("CafeLatte")),
    Mammoth(true,ThemeName("Mammoth")),
    Tai(true,ThemeName("Tai")),
    ;

    companion object {
        /**
         * Unknown names fall back to Light. Dark matches only the name "Black", not "Dark".
         */
        fun fromThemeName(name: ThemeName): BaseTheme {
            val result = entries.find { it.themeName == name } ?: Light
            return result
        }
    }
}
