/*
 * Converts between a theme deep-link URL and a Theme object in both directions. fromUrl reads the
 * query parameters, checks the base and custom theme names, starts from the base theme's default
 * colors, and then lets applyToTheme overwrite whatever the URL specifies. toUrl goes the other
 * way. It writes the base name, the custom name if there is one, either the background colors or
 * "bg=0", an optional gradient level, and the text and bar colors. Incoming colors must be exactly
 * six hex digits (RRGGBB) and always get full alpha.
 */
package com.fennoria.shared_core.theme

import android.net.Uri
import com.fennoria.domain.BaseTheme
import com.fennoria.domain.TPColor
import com.fennoria.domain.Theme
import com.fennoria.domain.ThemeName
import com.fennoria.shared_core.util.SharedUtil.hex
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkUtil
import kotlin.math.abs

/**
 * テーマURL (ディープリンク) とテーマオブジェクトの相互変換クラス
 */
class ThemeUrlConverter(private val logger: MyLogger) {

    /**
     * customName equals baseName whenever the URL gave no usable custom name.
     */
    data class ThemeNameParam(val baseName: String, val customName: String)

    /**
     * Returns null for a missing value or for anything other than exactly six hex digits, so each
     * caller keeps its current color. For example, "1a2B3c" becomes 0xFF1A2B3C, with alpha forced
     * to opaque.
     */
    private fun decodeDesignColorNumberAsColor(colorNumber: String?): TPColor? {
        if (colorNumber == null) return null
        if (!colorNumber.matches(Regex("^[0-9a-fA-F]{6}$"))) return null
        // RRGGBB を (A)RGB に変換
        return TPColor(
            0xFF000000.toInt() or
                (colorNumber.substring(0, 2).toInt(16) shl 16) or
                (colorNumber.substring(2, 4).toInt(16) shl 8) or
                colorNumber.substring(4, 6).toInt(16)
        )
    }

    /**
     * Throws IllegalStateException when "theme" is missing or is not a default theme name. Default
     * colors must be loaded before applyToTheme, so that parameters the URL omits keep the base
     * theme's values.
     */
    fun fromUrl(url: ThemeUrl): Theme {
        val uri = Uri.parse(url.value)
        val host = uri.host
        val params = TkUtil.getParamsFromUrl(url.value)

        // host is read only for this log line.
        logger.dd { "load theme from url: [$host][$url]" }

        val (baseThemeName, customThemeName) = getValidatedThemeName(params)

        val ret = Theme()
        // テーマのベースとなるテーマ決定
        val baseTheme = BaseTheme.fromThemeName(ThemeName(baseThemeName))
        ret.setBaseThemeAndThemeName(baseTheme, ThemeName(customThemeName))

        // 基準とするテーマカラーを設定
        ThemeLoader.loadDefaultThemeColors(ret.baseTheme, ret)

        // URL(ディープリンク)で指定されたテーマカラーを適用
        applyToTheme(ret, params)

        return ret
    }

    /**
     * "theme" is required and must be a default theme name, or this throws. "name" falls back to
     * the base name if it is absent, is itself a default theme name, is not 1 to 20 characters
     * long, or contains anything but letters, digits, "_" or "-". For example, "my theme" has a
     * space, so it is logged and replaced.
     */
    private fun getValidatedThemeName(params: Map<String, String>): ThemeNameParam {
        val customThemeNameRaw = params["name"]

        // theme (ベースとなるテーマ名)
        val baseThemeNameRaw = params["theme"]
            ?: throw IllegalStateException("インポート先のテーマが見つかりませんでした")

        // ベースとなるテーマ名の制限チェック
        if (!ThemePreferenceRepository.isDefaultThemeName(baseThemeNameRaw)) {
            throw IllegalStateException(
                "インポート先のテーマが見つかりませんでした($baseThemeNameRaw)"
            )
        }

        val customThemeName = if (customThemeNameRaw == null) {
            baseThemeNameRaw
        } else if (ThemePreferenceRepository.isDefaultThemeName(customThemeNameRaw)) {
            // デフォルトのテーマ名の場合はベースのテーマ名を採用
            baseThemeNameRaw
        } else if (customThemeNameRaw.length !in 1..20) {
            logger.ee("カスタムテーマ名の長さが不正です: $customThemeNameRaw")
            // ベースのテーマ名を採用
            baseThemeNameRaw
        } else if (!customThemeNameRaw.matches("^[a-zA-Z0-9_\\-]+$".toRegex())) {
            logger.ee("カスタムテーマ名の形式が不正です: $customThemeNameRaw")
            // ベースのテーマ名を採用
            baseThemeNameRaw
        } else {
            customThemeNameRaw
        }

        return ThemeNameParam(baseThemeNameRaw, customThemeName)
    }

    /**
     * URL(ディープリンク)で指定された色情報をThemeに適用する
     */
    fun applyToTheme(
        theme: Theme,
        params: Map<String, String>
    ) {
        // 背景色
        val bgColorNumber = params["bg"]
        // If "bg" is absent, customBg keeps its loaded value. "0" turns it off and skips the
        // mention and retweet backgrounds. Any other value turns it on, even an invalid one such
        // as "zz", which then leaves bgColor unchanged.
        if (bgColorNumber != null) {
            theme.customBg = (bgColorNumber != "0")
            if (theme.customBg) {
                // カスタム指定ありの場合のみ
                theme.bgColor = decodeDesignColorNumberAsColor(bgColorNumber) ?: theme.bgColor
                theme.bgMentionColor = decodeDesignColorNumberAsColor(params["mentionbg"]) ?: theme.bgMentionColor
                theme.bgRtColor = decodeDesignColorNumberAsColor(params["rtbg"]) ?: theme.bgRtColor
            }
        }

        // Reset on every call. 256 means no gradient, and toUrl leaves out "grad" in that case.
        theme.bgGradDiffLevel = 256
        // "g"が指定されていない場合のみ"grad"を参照
        val bgGradLevel = if (!params.containsKey("g")) {
            params["grad"]
        } else {
            params["g"]
        }
        // The level is signed hex, e.g. "-1a" gives -26. Non-hex values and values outside
        // -255..255 are ignored and leave 256.
        bgGradLevel?.let { len ->
            val l = len.toIntOrNull(16)
            if (l != null && l in -255..255) {
                theme.bgGradDiffLevel = l
            }
        }

        // 文字色も同じ名前のパラメータを使う
        decodeDesignColorNumberAsColor(params["title"])?.let { theme.titleTextColor = it }
        // When both keys hold valid colors, the short key is applied last and wins. An invalid
        // short value leaves the long key's result in place.
        decodeDesignColorNumberAsColor(params["t"])?.let { theme.titleTextColor = it }

        decodeDesignColorNumberAsColor(params["date"])?.let { theme.dateTextColor = it }
        decodeDesignColorNumberAsColor(params["d"])?.let { theme.dateTextColor = it }

        decodeDesignColorNumberAsColor(params["body"])?.let { theme.bodyTextColor = it }
        decodeDesignColorNumberAsColor(params["b"])?.let { theme.bodyTextColor = it }

        decodeDesignColorNumberAsColor(params["mention"])?.let { theme.mentionTextColor = it }
        decodeDesignColorNumberAsColor(params["reply"])?.let { theme.mentionTextColor = it }
        // Of the three aliases, "r" is applied last and wins over "reply" and "mention".
        decodeDesignColorNumberAsColor(params["r"])?.let { theme.mentionTextColor = it }

        decodeDesignColorNumberAsColor(params["mytweet"])?.let { theme.mytweetTextColor = it }
        decodeDesignColorNumberAsColor(params["my"])?.let { theme.mytweetTextColor = it }
        decodeDesignColorNumberAsColor(params["m"])?.let { theme.mytweetTextColor = it }

        decodeDesignColorNumberAsColor(params["read"])?.let { theme.readTextColor = it }
        decodeDesignColorNumberAsColor(params["re"])?.let { theme.readTextColor = it }

        decodeDesignColorNumberAsColor(params["url"])?.let { theme.urlColor = it }
        decodeDesignColorNumberAsColor(params["u"])?.let { theme.urlColor = it }

        decodeDesignColorNumberAsColor(params["tab"])?.let { theme.tabColor = it }

        decodeDesignColorNumberAsColor(params["actionbar"])?.let { theme.actionBarColor = it }
        decodeDesignColorNumberAsColor(params["statusbar"])?.let { theme.statusBarColor = it }

        decodeDesignColorNumberAsColor(params["cw"])?.let { theme.cwButtonBgColor = it }
        decodeDesignColorNumberAsColor(params["more"])?.let { theme.moreButtonBgColor = it }

        // Unlike the mention and retweet backgrounds, these two apply whether or not customBg is
        // set.
        decodeDesignColorNumberAsColor(params["mymsgbg"])?.let { theme.bgMyMessageColor = it }
        decodeDesignColorNumberAsColor(params["otmsgbg"])?.let { theme.bgOtherMessageColor = it }
    }

    /**
     * Writes only the long keys, never the short aliases. Because fromUrl runs this output back
     * through applyToTheme, the key names here must stay in step with what it reads.
     */
    fun toUrl(theme: Theme): ThemeUrl {
        val sb = StringBuilder()
        sb.append("https://app-theme.example/d/") // TODO theme設定URLの検討

        // baseTheme
        sb.append("?theme=")
        sb.append(theme.baseTheme.themeName.rawValue)

        // When the custom name equals the base name it is left out, and fromUrl then falls back to
        // the base name anyway.
        if (theme.themeName != theme.baseTheme.themeName) {
            // customThemeName指定ありの場合のみ付ける
            sb.append("&name=${theme.themeName.rawValue}")
        }

        // 色指定
        if (theme.customBg) {
            sb.append("&${ThemeUrlParamName.BG.rawValue}=${hex(theme.bgColor)}")
            sb.append("&${ThemeUrlParamName.MENTION_BG.rawValue}=${hex(theme.bgMentionColor)}")
            sb.append("&${ThemeUrlParamName.RT_BG.rawValue}=${hex(theme.bgRtColor)}")
            sb.append("&${ThemeUrlParamName.MY_MSG_BG.rawValue}=${hex(theme.bgMyMessageColor)}")
            sb.append("&${ThemeUrlParamName.OTHER_MSG_BG.rawValue}=${hex(theme.bgOtherMessageColor)}")
        } else {
            // fromUrl reads "0" as customBg = false and keeps the base theme's backgrounds.
            sb.append("&bg=0")
        }

        // グラデーション
        if (theme.bgGradDiffLevel != 256) {
            val sign = if (theme.bgGradDiffLevel < 0) {
                "-"
            } else {
                ""
            }
            // The value is written as a sign plus at least two hex digits: -26 becomes "-1a" and 5
            // becomes "05". fromUrl reads it back with toIntOrNull(16).
            sb.append("&grad=$sign${String.format("%02x", abs(theme.bgGradDiffLevel))}")
        }

        // 文字色
        sb.append("&${ThemeUrlParamName.TITLE.rawValue}=${hex(theme.titleTextColor)}")
        sb.append("&${ThemeUrlParamName.DATE.rawValue}=${hex(theme.dateTextColor)}")
        sb.append("&${ThemeUrlParamName.BODY.rawValue}=${hex(theme.bodyTextColor)}")
        sb.append("&${ThemeUrlParamName.MENTION.rawValue}=${hex(theme.mentionTextColor)}")
        sb.append("&${ThemeUrlParamName.MY_TWEET.rawValue}=${hex(theme.mytweetTextColor)}")
        sb.append("&${ThemeUrlParamName.READ.rawValue}=${hex(theme.readTextColor)}")
        sb.append("&${ThemeUrlParamName.URL.rawValue}=${hex(theme.urlColor)}")
        sb.append("&${ThemeUrlParamName.TAB.rawValue}=${hex(theme.tabColor)}")

        sb.append("&${ThemeUrlParamName.ACTION_BAR.rawValue}=${hex(theme.actionBarColor)}")
        sb.append("&${ThemeUrlParamName.STATUS_BAR.rawValue}=${hex(theme.statusBarColor)}")
        sb.append("&${ThemeUrlParamName.CW.rawValue}=${hex(theme.cwButtonBgColor)}")
        sb.append("&${ThemeUrlParamName.MORE.rawValue}=${hex(theme.moreButtonBgColor)}")

        return ThemeUrl(sb.toString())
    }
}
