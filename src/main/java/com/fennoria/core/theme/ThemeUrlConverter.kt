/*
 * Converts themes to and from shareable URLs whose query parameters carry the base theme, an
 * optional custom name and colors as six-digit hex. fromUrl parses the query into a map and
 * validates the names with getValidatedThemeName. It then builds a Theme, loads the base theme's
 * default colors and lets applyToTheme overwrite only the colors the URL supplies. toUrl writes
 * the reverse: the base theme, the custom name when it differs, background colors or bg=0, a
 * signed hex gradient unless it is 256, and every other color key.
 */
package com.fennoria.core.theme

import android.net.Uri
import com.fennoria.core.util.formatCompat
import com.fennoria.core.util.TPColorUtil
import com.fennoria.core.util.TPColorUtil.hex
import com.fennoria.domain.BaseTheme
import com.fennoria.domain.TPColor
import com.fennoria.domain.Theme
import com.fennoria.domain.ThemeColorKey
import com.fennoria.domain.ThemeName
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import jp.quasatro.util.UrlUtil

class ThemeUrlConverter(private val logger: MyLogger) {

    companion object {
        const val DESIGN_TWEET_URL_PREFIX = "https://fennoria.com/d/"
    }

    /**
     * Accepts exactly six hex digits in either case, so null, a leading # or eight digits all give
     * null. Alpha is always 0xff, so "1a2b3c" packs to ARGB 0xFF1A2B3C.
     */
    private fun decodeDesignColorNumberAsColor(
        colorNumber: String?
    ): TPColor? {
        colorNumber ?: return null
        if (!colorNumber.matches(Regex("^[0-9a-fA-F]{6}$"))) return null
        val r = colorNumber.substring(0, 2).toInt(16)
        val g = colorNumber.substring(2, 4).toInt(16)
        val b = colorNumber.substring(4, 6).toInt(16)
        val a = 0xff

        // Each operand is masked and then shifted, and the alpha shift sets the Int sign bit, so
        // the packed value is negative.
        val color = (a and 0xff shl 24) or
                (r and 0xff shl 16) or
                (g and 0xff shl 8) or
                (b and 0xff shl 0)

        return TPColor(color)
    }

    data class ThemeNameParam(val baseName: String, val customName: String)

    /**
     * Returns null unless "theme" is present and is a default theme name. baseName always holds
     * the "theme" value and customName holds "name", except that customName falls back to the
     * "theme" value when "name" is absent, is itself a default name, is not 1 to 20 characters
     * long, or has characters other than letters, digits, underscore and hyphen.
     */
    private fun getValidatedThemeName(paramMap: Map<String, String>): ThemeNameParam? {
        val baseThemeNameStr = paramMap["name"]
        val customThemeName = paramMap["theme"]
        if (customThemeName == null) {
            MyLog.ee("インポート先のテーマが見つかりませんでした")
            return null
        }
        if (!ThemePreferenceRepository.isDefaultThemeName(customThemeName)) {
            MyLog.ee("インポート先のテーマが見つかりませんでした($customThemeName)")
            return null
        }
        if (baseThemeNameStr == null) return ThemeNameParam(customThemeName, customThemeName)
        // 通常テーマの場合は変更不可
        if (ThemePreferenceRepository.isDefaultThemeName(baseThemeNameStr)) return ThemeNameParam(customThemeName, customThemeName)

        // カスタムテーマ名の各種チェック
        if (baseThemeNameStr.length !in 1..20) {
            logger.ee("カスタムテーマ名の長さが不正です: $baseThemeNameStr")
            return ThemeNameParam(customThemeName, customThemeName)
        }
        if (!baseThemeNameStr.matches(Regex("^[a-zA-Z0-9_\\-]+$"))) {
            logger.ee("カスタムテーマ名の形式が不正です: $baseThemeNameStr")
            return ThemeNameParam(customThemeName, customThemeName)
        }

        return ThemeNameParam(customThemeName, baseThemeNameStr)
    }

    /**
     * Only parameters that are present with a valid value are applied, and absent or malformed
     * ones keep the theme's current color. Where a long and a short key both appear, the later
     * check wins, so t overrides title.
     */
    fun applyToTheme(theme: Theme, paramMap: Map<String, String>) {
        // bg=0/000000
        paramMap["bg"]?.let { bgStr ->
            theme.customBg = bgStr != "0"
            // Any bg value other than "0" turns on the custom background even when it fails to
            // decode, and mentionbg and rtbg are read only in that case.
            if (theme.customBg) {
                theme.bgColor = decodeDesignColorNumberAsColor(bgStr) ?: theme.bgColor
                theme.bgMentionColor = decodeDesignColorNumberAsColor(paramMap["mentionbg"]) ?: theme.bgMentionColor
                theme.bgRtColor = decodeDesignColorNumberAsColor(paramMap["rtbg"]) ?: theme.bgRtColor
            }
        }

        // 256 lies outside the accepted range and marks no gradient, and toUrl omits grad for it.
        theme.bgGradDiffLevel = 256
        // grad=80
        val gradParam = if (paramMap.containsKey("g")) "g" else "grad"
        paramMap[gradParam]?.let { gradStr ->
            val gLevel = gradStr.toIntOrNull(16) ?: return@let
            if (gLevel in -255..255) {
                theme.bgGradDiffLevel = gLevel
            }
        }

        // title=000000
        decodeDesignColorNumberAsColor(paramMap["title"])?.let {
            theme.titleTextColor = it
        }
        decodeDesignColorNumberAsColor(paramMap["t"])?.let {
            theme.titleTextColor = it
        }

        // date=000000
        decodeDesignColorNumberAsColor(paramMap["date"])?.let {
            theme.dateTextColor = it
        }
        decodeDesignColorNumberAsColor(paramMap["d"])?.let {
            theme.dateTextColor = it
        }

        // body=000000
        decodeDesignColorNumberAsColor(paramMap["body"])?.let {
            theme.bodyTextColor = it
        }
        decodeDesignColorNumberAsColor(paramMap["b"])?.let {
            theme.bodyTextColor = it
        }

        // reply=000000
        decodeDesignColorNumberAsColor(paramMap["mention"])?.let {
            theme.mentionTextColor = it
        }
        // reply and then r are checked after mention, so r wins over reply, which wins over
        // mention.
        decodeDesignColorNumberAsColor(paramMap["reply"])?.let {
            theme.mentionTextColor = it
        }
        decodeDesignColorNumberAsColor(paramMap["r"])?.let {
            theme.mentionTextColor = it
        }

        // mytweet=000000
        decodeDesignColorNumberAsColor(paramMap["mytweet"])?.let {
            theme.mytweetTextColor = it
        }
        decodeDesignColorNumberAsColor(paramMap["my"])?.let {
            theme.mytweetTextColor = it
        }
        decodeDesignColorNumberAsColor(paramMap["m"])?.let {
            theme.mytweetTextColor = it
        }

        // read=000000
        decodeDesignColorNumberAsColor(paramMap["read"])?.let {
            theme.readTextColor = it
        }
        decodeDesignColorNumberAsColor(paramMap["re"])?.let {
            theme.readTextColor = it
        }

        // url=000000
        decodeDesignColorNumberAsColor(paramMap["url"])?.let {
            theme.urlColor = it
        }
        decodeDesignColorNumberAsColor(paramMap["u"])?.let {
            theme.urlColor = it
        }

        // tab=000000
        decodeDesignColorNumberAsColor(paramMap["tab"])?.let {
            theme.tabColor = it
        }
        decodeDesignColorNumberAsColor(paramMap["tabind"])?.let {
            theme.tabIndicatorColor = it
        }
        decodeDesignColorNumberAsColor(paramMap["mkyreacted"])?.let {
            theme.misskeyReactedIconColor = it
        }
        decodeDesignColorNumberAsColor(paramMap["tlaction"])?.let {
            theme.tlActionButtonColor = it
        }
        decodeDesignColorNumberAsColor(paramMap["actionbar"])?.let {
            theme.actionBarColor = it
        }
        decodeDesignColorNumberAsColor(paramMap["statusbar"])?.let {
            theme.statusBarColor = it
        }
        decodeDesignColorNumberAsColor(paramMap["cw"])?.let {
            theme.cwButtonBgColor = it
        }
        decodeDesignColorNumberAsColor(paramMap["more"])?.let {
            theme.moreButtonBgColor = it
        }
        decodeDesignColorNumberAsColor(paramMap["mymsgbg"])?.let {
            theme.bgMyMessageColor = it
        }
        decodeDesignColorNumberAsColor(paramMap["otmsgbg"])?.let {
            theme.bgOtherMessageColor = it
        }
    }

    fun fromUrl(themeUrl: ThemeUrl): Theme {
        // Only the host is kept, and only for the log line below.
        val decodedUrl = Uri.parse(themeUrl.url).host
        val paramMap = UrlUtil.getParamsFromUrl(themeUrl.url)
        logger.dd { "load theme from url: [$decodedUrl][$themeUrl]" }

        // A missing or non-default "theme" parameter makes this null, and !! then throws a
        // NullPointerException.
        val validatedThemeName = getValidatedThemeName(paramMap)!!
        val customThemeName = validatedThemeName.customName

        val theme = Theme()
        theme.setBaseThemeAndThemeName(
            BaseTheme.fromThemeName(ThemeName(validatedThemeName.baseName)),
            ThemeName(customThemeName)
        )

        // ベースにするテーマの色をロード
        ThemeLoader.loadDefaultThemeColors(theme.baseTheme, theme)

        applyToTheme(theme, paramMap)

        return theme
    }

    fun toUrl(theme: Theme): ThemeUrl {
        val sb = StringBuilder(DESIGN_TWEET_URL_PREFIX)
        sb.append("?theme=")
        sb.append(theme.baseTheme.themeName.rawValue)

        // name is written only for custom themes, because getValidatedThemeName already falls back
        // to the theme value when name is absent.
        if (theme.themeName != theme.baseTheme.themeName) {
            sb.append("&name=${theme.themeName.rawValue}")
        }

        // All background keys are written when customBg is set; otherwise bg=0 makes applyToTheme
        // clear customBg.
        if (theme.customBg) {
            ThemeColorKey.bgColorKeys
                .forEach {
                    sb.append("&${it.urlParam}=${theme.getColor(it).hex()}")
                }
        } else {
            sb.append("&bg=0")
        }
        if (theme.bgGradDiffLevel != 256) {
            // The sign and magnitude are written separately so that applyToTheme's hex parse reads
            // them back: -128 gives -80 and 5 gives 05.
            sb.append("&grad=${if (theme.bgGradDiffLevel < 0) "-" else ""}${String.formatCompat("%02x", Math.abs(theme.bgGradDiffLevel))}")
        }
        // The remaining keys are written unconditionally, so the URL always carries a full set of
        // non-background colors.
        ThemeColorKey.entries
            .filter { it !in ThemeColorKey.bgColorKeys }
            .forEach {
                sb.append("&${it.urlParam}=${theme.getColor(it).hex()}")
            }

        return ThemeUrl(sb.toString())
    }

}
