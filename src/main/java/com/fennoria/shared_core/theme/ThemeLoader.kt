/*
 * Fills a Theme's settings in layers, with each later layer overwriting the earlier ones. load
 * applies the base theme's built-in defaults, then the legacy preference values only while
 * migration is pending, then the values held by ThemePreferenceRepository. loadDefault applies
 * only the first layer. The defaults are written as a theme URL for each base theme, and its query
 * parameters go through the same ThemeUrlConverter path that applies converted theme URLs.
 */
package com.fennoria.shared_core.theme

import com.fennoria.domain.BaseTheme
import com.fennoria.domain.TPColor
import com.fennoria.domain.Theme
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkConfig
import jp.quasatro.util.TkUtil

class ThemeLoader {
    fun load(theme: Theme) {
        // テーマのデフォルト値ロード
        loadDefaultThemeColors(theme.baseTheme, theme)

        // Legacy values are applied before the repository load, so stored new-format values win
        // wherever both exist. Once migration is done this layer is skipped.
        if (!ThemeMigrationManager().isMigrated()) {
            LegacyThemeLoader.loadLegacyPreferenceTheme(theme)
        }

        // In non-debug builds a failing repository load is logged and swallowed, leaving the theme
        // with whatever earlier layers, and any part of this load, wrote. In debug mode the
        // exception is rethrown.
        try {
            ThemePreferenceRepository(MyLogger("")).load(theme)
        } catch (e: Exception) {
            MyLog.ee(e)
            if (TkConfig.debugMode) {
                throw e
            }
        }
    }

    fun loadDefault(theme: Theme) {
        loadDefaultThemeColors(theme.baseTheme, theme)
    }

    companion object {
        /**
         * The divider and dialog icon colors depend on the theme's own isLightTheme, while the URL
         * chosen below depends on the baseTheme argument. Callers in this file pass
         * theme.baseTheme for it.
         */
        fun loadDefaultThemeColors(baseTheme: BaseTheme, theme: Theme) {
            theme.listDividerColor = if (theme.isLightTheme) {
                TPColor.rgb(0xcccccc)
            } else {
                TPColor.rgb(0x333333)
            }
            theme.mySelectDialogItemRightIconColor = if (theme.isLightTheme) {
                TPColor.COLOR_BLACK_30
            } else {
                TPColor.COLOR_WHITE_A0
            }

            // 各テーマ設定のURL文字列
            val webThemeUrl = when (baseTheme) {
                BaseTheme.Light -> {
                    "https://theme.example/d/?theme=Light&grad=100&statusbar=333333&actionbar=e6e6e6&tab=33b5e5&bg=fcfcfc&mentionbg=f8f0f0&rtbg=f0f0ff&mymsgbg=f0f0ff&otmsgbg=f8f0f0&title=000000&date=888888&body=000000&mention=009944&mytweet=009944&read=505050&url=2477b3&cw=ffe164&more=8F9193"
                }
                BaseTheme.Dark -> {
                    "https://theme.example/d/?theme=Black&grad=100&statusbar=333333&actionbar=333333&tab=33b5e5&bg=303030&mentionbg=343440&rtbg=343440&mymsgbg=1a237e&otmsgbg=263238&title=FFFFFF&date=A0A0A0&body=FFFFFF&mention=9BC88C&mytweet=9BC88C&read=B0B0B0&url=4187AA&cw=ceb95f&more=646869"
                }
                BaseTheme.Paris -> {
                    "https://theme.example/d/?theme=Paris&grad=-10&statusbar=1f446a&actionbar=1f446a&tab=1f446a&bg=303030&mentionbg=343440&rtbg=343440&mymsgbg=1a237e&otmsgbg=263238&title=decfa6&date=14a589&body=decfa6&mention=f94b06&mytweet=f94b06&read=baae8c&url=14a589&cw=ceb95f&more=646869"
                }
                BaseTheme.Green -> {
                    "https://theme.example/d/?theme=Green&grad=-10&statusbar=1c908b&actionbar=1c908b&tab=1c908b&bg=263838&mentionbg=263838&rtbg=263838&mymsgbg=1a237e&otmsgbg=263238&title=177975&date=b9b9b9&body=dfdfdf&mention=7bb026&mytweet=7bb026&read=e3e3e3&url=419190&cw=ceb95f&more=646869"
                }
                BaseTheme.Sakura -> {
                    "https://theme.example/d/?theme=Sakura&grad=100&statusbar=ffd4d9&actionbar=ffd4d9&tab=e5a0bc&bg=fff0f7&mentionbg=fff8f8&rtbg=f0f0ff&mymsgbg=f0f0ff&otmsgbg=f8f0f0&title=66665e&date=9ca274&body=944855&mention=f27318&mytweet=f27318&read=9ca274&url=2477b3&cw=ffe164&more=8F9193"
                }
                BaseTheme.Char -> {
                    "https://theme.example/d/?theme=Char&grad=-10&statusbar=ff4444&actionbar=ff4444&tab=771818&bg=202020&mentionbg=202020&rtbg=202020&mymsgbg=1a237e&otmsgbg=263238&title=a0a0a0&date=a0a0a0&body=ffffff&mention=ff4444&mytweet=ff4444&read=a0a0a0&url=f2aab2&cw=ceb95f&more=646869"
                }
                BaseTheme.ResearchGreen -> {
                    "https://theme.example/d/?theme=ResearchGreen&grad=100&statusbar=333333&actionbar=83c095&tab=4da166&bg=fcfcfc&mentionbg=e4f1e3&rtbg=e0e0e0&mymsgbg=f0f0ff&otmsgbg=f8f0f0&title=000000&date=5b5b5b&body=000000&mention=009944&mytweet=009944&read=000000&url=1478ff&cw=ffe164&more=8F9193"
                }
                BaseTheme.CoralPink -> {
                    "https://theme.example/d/?theme=CoralPink&grad=100&statusbar=333333&actionbar=ffb2b2&tab=ff9595&bg=fcfcfc&mentionbg=f8f0f0&rtbg=e0e0e0&mymsgbg=f0f0ff&otmsgbg=f8f0f0&title=000000&date=5b5b5b&body=000000&mention=009944&mytweet=009944&read=000000&url=1478ff&cw=ffe164&more=8F9193"
                }
                BaseTheme.CafeLatte -> {
                    "https://theme.example/d/?theme=CafeLatte&grad=100&statusbar=333333&actionbar=d0b1a2&tab=a4816e&bg=fcfcfc&mentionbg=f8f0f0&rtbg=e0e0e0&mymsgbg=f0f0ff&otmsgbg=f8f0f0&title=000000&date=5b5b5b&body=000000&mention=009944&mytweet=009944&read=000000&url=1478ff&cw=ffe164&more=8F9193"
                }
                BaseTheme.Mammoth -> {
                    "https://theme.example/d/?theme=Mammoth&grad=100&statusbar=333333&actionbar=b5a0a0&tab=655454&bg=e9dddf&mentionbg=f8f0f0&rtbg=e0e0e0&mymsgbg=f0f0ff&otmsgbg=f8f0f0&title=000000&date=585858&body=000000&mention=009944&mytweet=009944&read=000000&url=1478ff&cw=ffe164&more=8F9193"
                }
                BaseTheme.Tai -> {
                    "https://theme.example/d/?theme=Tai&grad=100&statusbar=333333&actionbar=b5a0a0&tab=655454&bg=f0f0f0&mentionbg=f8f0f0&rtbg=e0e0e0&mymsgbg=f0f0ff&otmsgbg=f8f0f0&title=000000&date=585858&body=000000&mention=009944&mytweet=009944&read=000000&url=1478ff&cw=ffe164&more=8F9193"
                }
            }

            // The query parameters are extracted into a map and written onto the theme through the
            // converter, the same way a converted theme URL is applied.
            val paramsFromUrl = TkUtil.getParamsFromUrl(webThemeUrl)   // テーマ文字列からパラメータ抽出
            ThemeUrlConverter(MyLogger("")).applyToTheme(theme, paramsFromUrl)
        }
    }
}
