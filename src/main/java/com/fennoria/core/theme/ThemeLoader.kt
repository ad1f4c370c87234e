/*
 * Fills a Theme with its built-in default values and, through load, with stored customizations on
 * top. The defaults live as one theme URL string per base theme. Each string is parsed into a
 * parameter map and applied by ThemeUrlConverter, the same converter the theme URL extensions use.
 * load applies the defaults before reading the repository, so any field the repository does not
 * store keeps its default.
 */
package com.fennoria.core.theme

import com.fennoria.domain.BaseTheme
import com.fennoria.domain.TPColor
import com.fennoria.domain.Theme
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkConfig
import jp.quasatro.util.UrlUtil

/**
 * 指定したテーマを Theme でロードする。
 *
 *
 * 外部から呼び出してロードが完了した Theme を利用する。
 *
 *
 * ロード処理のロジックをこのクラスに隠蔽する。
 */
class ThemeLoader {
    /**
     * Theme の各種属性をロードする。
     */
    fun load(theme: Theme) {
        // デフォルトテーマをロード
        loadDefaultThemeColors(theme.baseTheme, theme)

        // カスタマイズがあればロード
        try {
            val repository = ThemePreferenceRepository(MyLogger(""))
            repository.load(theme)
        } catch (e: Exception) {
            // A failing repository load is logged and swallowed, which leaves the defaults in
            // place; the exception reaches the caller only when TkConfig.debugMode is on.
            MyLog.ee(e)
            if (TkConfig.debugMode) throw e
        }
    }

    /**
     * Resets the theme to its base theme's defaults without reading stored customizations.
     */
    fun loadDefault(theme: Theme) {
        loadDefaultThemeColors(theme.baseTheme, theme)
    }

    companion object {
        /**
         * Writes defaults into theme for the given baseTheme; both callers in this class pass
         * theme.baseTheme, so the two agree there.
         */
        fun loadDefaultThemeColors(baseTheme: BaseTheme, theme: Theme) {
            // テーマ共通
            theme.listDividerColor = if (theme.isLightTheme()) TPColor.rgb(0xCCCCCC) else TPColor.rgb(0x333333)
            theme.mySelectDialogItemRightIconColor =
                if (theme.isLightTheme()) TPColor.COLOR_BLACK_30 else TPColor.COLOR_WHITE_A0

            // テーマごとのデフォルトカラー
            val urlStr: String = when (baseTheme) {
                // Each string is a query string with one value per parameter, and colors are
                // written as six hex digits. To change a default, edit its parameter here;
                // parameter names must be ones that ThemeUrlConverter.applyToTheme reads.
                BaseTheme.Light -> "https://app.example/d/?theme=Light&grad=100&statusbar=333333&actionbar=e6e6e6&tab=33b5e5&tabind=00aa00&mkyreacted=5db300&tlaction=888888&bg=fcfcfc&mentionbg=f8f0f0&rtbg=f0f0ff&mymsgbg=f0f0ff&otmsgbg=f8f0f0&title=000000&date=888888&body=000000&mention=009944&mytweet=009944&read=505050&url=2477b3&cw=ffe164&more=8F9193"
                BaseTheme.Dark -> "https://app.example/d/?theme=Black&grad=100&statusbar=333333&actionbar=333333&tab=33b5e5&tabind=00aa00&mkyreacted=5db300&tlaction=a0a0a0&bg=303030&mentionbg=343440&rtbg=343440&mymsgbg=1a237e&otmsgbg=263238&title=FFFFFF&date=A0A0A0&body=FFFFFF&mention=9BC88C&mytweet=9BC88C&read=B0B0B0&url=4187AA&cw=ceb95f&more=646869"

                BaseTheme.Paris -> "https://app.example/d/?theme=Paris&grad=-10&statusbar=1f446a&actionbar=1f446a&tab=1f446a&tabind=14a589&mkyreacted=5db300&tlaction=a0a0a0&bg=303030&mentionbg=343440&rtbg=343440&mymsgbg=1a237e&otmsgbg=263238&title=decfa6&date=14a589&body=decfa6&mention=f94b06&mytweet=f94b06&read=baae8c&url=14a589&cw=ceb95f&more=646869"
                BaseTheme.Green -> "https://app.example/d/?theme=Green&grad=-10&statusbar=1c908b&actionbar=1c908b&tab=1c908b&tabind=7bb026&mkyreacted=5db300&tlaction=a0a0a0&bg=263838&mentionbg=263838&rtbg=263838&mymsgbg=1a237e&otmsgbg=263238&title=177975&date=b9b9b9&body=dfdfdf&mention=7bb026&mytweet=7bb026&read=e3e3e3&url=419190&cw=ceb95f&more=646869"
                BaseTheme.Sakura -> "https://app.example/d/?theme=Sakura&grad=100&statusbar=ffd4d9&actionbar=ffd4d9&tab=e5a0bc&tabind=f27318&mkyreacted=5db300&tlaction=888888&bg=fff0f7&mentionbg=fff8f8&rtbg=f0f0ff&mymsgbg=f0f0ff&otmsgbg=f8f0f0&title=66665e&date=9ca274&body=944855&mention=f27318&mytweet=f27318&read=9ca274&url=2477b3&cw=ffe164&more=8F9193"
                BaseTheme.Char -> "https://app.example/d/?theme=Char&grad=-10&statusbar=ff4444&actionbar=ff4444&tab=771818&tabind=ff4444&mkyreacted=5db300&tlaction=a0a0a0&bg=202020&mentionbg=202020&rtbg=202020&mymsgbg=1a237e&otmsgbg=263238&title=a0a0a0&date=a0a0a0&body=ffffff&mention=ff4444&mytweet=ff4444&read=a0a0a0&url=f2aab2&cw=ceb95f&more=646869"

                BaseTheme.ResearchGreen -> "https://app.example/d/?theme=ResearchGreen&grad=100&statusbar=333333&actionbar=83c095&tab=4da166&tabind=009944&mkyreacted=5db300&tlaction=888888&bg=fcfcfc&mentionbg=e4f1e3&rtbg=e0e0e0&mymsgbg=f0f0ff&otmsgbg=f8f0f0&title=000000&date=5b5b5b&body=000000&mention=009944&mytweet=009944&read=000000&url=1478ff&cw=ffe164&more=8F9193"
                BaseTheme.CoralPink -> "https://app.example/d/?theme=CoralPink&grad=100&statusbar=333333&actionbar=ffb2b2&tab=ff9595&tabind=ff9595&mkyreacted=5db300&tlaction=888888&bg=fcfcfc&mentionbg=f8f0f0&rtbg=e0e0e0&mymsgbg=f0f0ff&otmsgbg=f8f0f0&title=000000&date=5b5b5b&body=000000&mention=009944&mytweet=009944&read=000000&url=1478ff&cw=ffe164&more=8F9193"
                BaseTheme.CafeLatte -> "https://app.example/d/?theme=CafeLatte&grad=100&statusbar=333333&actionbar=d0b1a2&tab=a4816e&tabind=a4816e&mkyreacted=5db300&tlaction=888888&bg=fcfcfc&mentionbg=f8f0f0&rtbg=e0e0e0&mymsgbg=f0f0ff&otmsgbg=f8f0f0&title=000000&date=5b5b5b&body=000000&mention=009944&mytweet=009944&read=000000&url=1478ff&cw=ffe164&more=8F9193"
                BaseTheme.Mammoth -> "https://app.example/d/?theme=Mammoth&grad=100&statusbar=333333&actionbar=b5a0a0&tab=655454&tabind=655454&mkyreacted=5db300&tlaction=888888&bg=e9dddf&mentionbg=f8f0f0&rtbg=e0e0e0&mymsgbg=f0f0ff&otmsgbg=f8f0f0&title=000000&date=585858&body=000000&mention=009944&mytweet=009944&read=000000&url=1478ff&cw=ffe164&more=8F9193"
                BaseTheme.Tai -> "https://app.example/d/?theme=Tai&grad=100&statusbar=333333&actionbar=b5a0a0&tab=655454&tabind=655454&mkyreacted=5db300&tlaction=888888&bg=f0f0f0&mentionbg=f8f0f0&rtbg=e0e0e0&mymsgbg=f0f0ff&otmsgbg=f8f0f0&title=000000&date=585858&body=000000&mention=009944&mytweet=009944&read=000000&url=1478ff&cw=ffe164&more=8F9193"

                else -> TODO()
            }

            // The string's query parameters become a name-to-value map, which applyToTheme writes
            // into theme.
            val map = UrlUtil.getParamsFromUrl(urlStr)
            ThemeUrlConverter(MyLogger("")).applyToTheme(theme, map)
        }
    }
}
