/*
 * Turns a theme's colours into a query-string URL and reads such a URL back into preferences.
 * createUrl encodes the current theme value, each colour as a hex parameter and a signed hex
 * gradient level. importDesign checks the theme name, commits it, reloads TPConfig, and writes
 * each decodable colour under a key suffixed with the theme id. It returns false and shows a
 * dialog when the name is missing or unknown.
 */
package com.fennoria.core.usecase

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import com.fennoria.common.R
import com.fennoria.common.util.PrefUtil
import com.fennoria.domain.Theme
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.theme.ThemeConfig
import com.fennoria.shared_core.util.SharedUtil
import jp.quasatro.ui.MyAlertDialog
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkUtil
import kotlin.math.abs

class DesignUrlDelegate(private val logger: MyLogger, private val context: Context) {
    /**
     * Accepts exactly six lowercase hex digits and prefixes '#', so "1a2b3c" gives "#1a2b3c".
     * Uppercase digits, a leading '#', any other length, or null all give null.
     */
    private fun decodeDesignColorNumber(s: String?): String? {
        if (s != null) {
            if ("^[0-9a-f]{6}$".toRegex().matches(s)) {
                return "#$s"
            }
        }
        return null
    }

    /**
     * Writes only when the value decodes, so a missing or malformed parameter leaves the key's
     * earlier value in place; the caller commits.
     */
    private fun putDesignColorFromParam(editor: SharedPreferences.Editor, p: String?, key: String) {
        val c = decodeDesignColorNumber(p)
        if (c != null) {
            editor.apply {
                putString(key, c)
            }
        }
    }

    fun createUrl(config: TPConfig, theTheme: Theme): String {
        val s = SharedUtil
        var url = "http://app.example/d/?theme=${config.getCurrentDarkOrMainThemeValue(context)}&"

        // The URL already ends in '&', so the first parameter has none. The value bg=0 marks a
        // theme without a custom background, which importDesign turns back into customBg false.
        if (theTheme.customBg) {
            url += "bg=${s.hex(theTheme.bgColor)}"
            url += "&mentionbg=${s.hex(theTheme.bgMentionColor)}"
            url += "&rtbg=${s.hex(theTheme.bgRtColor)}"
            url += "&mymsgbg=${s.hex(theTheme.bgMyMessageColor)}"
            url += "&otmsgbg=${s.hex(theTheme.bgOtherMessageColor)}"
        } else {
            url += "bg=0"
        }
        // A level of 256 is left out of the URL. Otherwise the sign goes before the two-digit hex
        // of the absolute value, so -16 becomes "-10" and 5 becomes "05".
        if (theTheme.bgGradDiffLevel != 256) {
            val sign = if (theTheme.bgGradDiffLevel < 0) "-" else ""
            val hex = String.format("%02x", abs(theTheme.bgGradDiffLevel))
            url += "&grad=$sign$hex"
        }
        url += "&title=${s.hex(theTheme.titleTextColor)}"
        url += "&date=${s.hex(theTheme.dateTextColor)}"
        url += "&body=${s.hex(theTheme.bodyTextColor)}"
        url += "&mention=${s.hex(theTheme.mentionTextColor)}"
        url += "&mytweet=${s.hex(theTheme.mytweetTextColor)}"
        url += "&read=${s.hex(theTheme.readTextColor)}"
        url += "&url=${s.hex(theTheme.urlColor)}"
        url += "&tab=${s.hex(theTheme.tabColor)}"
        url += "&actionbar=${s.hex(theTheme.actionBarColor)}"
        url += "&statusbar=${s.hex(theTheme.statusBarColor)}"
        url += "&cw=${s.hex(theTheme.cwButtonBgColor)}"
        url += "&more=${s.hex(theTheme.moreButtonBgColor)}"
        return url
    }

    /**
     * commit writes synchronously, so the theme choice is stored before TPConfig loads, and every
     * write is done before the method returns.
     */
    @SuppressLint("ApplySharedPref")
    fun importDesign(url: String): Boolean {
        val uri = Uri.parse(url)
        val host = uri.host
        val params = TkUtil.getParamsFromUrl(url)

        logger.dd("[$host][$url]")
        for (key in params.keys) {
            logger.dd(" [$key=${params[key]}]")
        }
        val themeName = params["theme"]

        val context = context
        logger.dd("themeName[$themeName]")

        // Nothing is written unless themeName is one of the main theme raw values; every other
        // case falls through to the dialog.
        if (themeName != null) {
            if (ThemeConfig.PREF_MAIN_THEME_VALUES.map { it.rawValue }.contains(themeName)) {
                val pref = PrefUtil.sharedPreferences
                val editor = pref.edit()
                editor.putString("Theme", themeName)

                // This first commit stores the theme choice before TPConfig.load and
                // Theme.currentTheme run. The same editor then collects the colour writes for the
                // second commit.
                editor.commit()
                val tpConfig = TPConfig(logger)
                tpConfig.load()

                val theme = Theme.currentTheme
                // Every key below ends with this id, for example "bgColor" + mode, so imported
                // colours are kept per theme.
                val mode = theme.id

                // ---------- background ----------
                var bg: String? = params["bg"]
                // With no bg parameter, customBg stays untouched. Any value other than "0" sets it
                // to true, even when the colour itself fails to decode.
                if (bg != null) {
                    if (bg == "0") {
                        editor.putBoolean("customBg$mode", false)
                    } else {
                        editor.apply {
                            putBoolean("customBg$mode", true)
                            putDesignColorFromParam(this, bg, "bgColor$mode")

                            bg = params["mentionbg"]
                            putDesignColorFromParam(this, bg, "bgMentionColor$mode")

                            bg = params["rtbg"]
                            putDesignColorFromParam(this, bg, "bgRtColor$mode")
                        }
                    }
                }
                // The short key "g" wins over "grad" when both are present. toIntOrNull accepts a
                // leading '-' in base 16, e.g. "-10" gives -16.
                val grad: String? = if (params.containsKey("g")) params["g"] else params["grad"]
                if (grad == null) {
                    editor.remove("bgGradDiffLevel$mode")
                } else {
                    // A value that is not valid hex is handled like an out-of-range level.
                    val level = grad.toIntOrNull(16)
                    // For example, "ff" stores 255, while "100" parses to 256 and removes the key,
                    // just as when the parameter is absent.
                    if (level != null && -255 <= level && level <= 255) {
                        editor.putInt("bgGradDiffLevel$mode", level)
                    } else {
                        editor.remove("bgGradDiffLevel$mode")
                    }
                }

                // ---------- message text ----------
                var p: String?
                p = params["title"]
                // Long and short names write the same key, and each later write overrides the
                // earlier one. So "t" wins over "title" when both decode, but an invalid "t" keeps
                // the valid "title" value.
                putDesignColorFromParam(editor, p, "titleTextColor$mode")
                p = params["t"]
                putDesignColorFromParam(editor, p, "titleTextColor$mode")
                p = params["date"]
                putDesignColorFromParam(editor, p, "dateTextColor$mode")
                p = params["d"]
                putDesignColorFromParam(editor, p, "dateTextColor$mode")
                p = params["body"]
                putDesignColorFromParam(editor, p, "bodyTextColor$mode")
                p = params["b"]
                putDesignColorFromParam(editor, p, "bodyTextColor$mode")
                p = params["mention"]
                putDesignColorFromParam(editor, p, "mentionTextColor$mode")
                // Three names feed the mention colour, with precedence r, then reply, then
                // mention.
                p = params["reply"]
                putDesignColorFromParam(editor, p, "mentionTextColor$mode")
                p = params["r"]
                putDesignColorFromParam(editor, p, "mentionTextColor$mode")
                p = params["mytweet"]
                putDesignColorFromParam(editor, p, "mytweetTextColor$mode")
                p = params["my"]
                putDesignColorFromParam(editor, p, "mytweetTextColor$mode")
                p = params["m"]
                putDesignColorFromParam(editor, p, "mytweetTextColor$mode")
                p = params["read"]
                putDesignColorFromParam(editor, p, "readTextColor$mode")
                p = params["re"]
                putDesignColorFromParam(editor, p, "readTextColor$mode")

                // ---------- url ----------
                p = params["url"]
                putDesignColorFromParam(editor, p, "urlColor$mode")
                p = params["u"]
                putDesignColorFromParam(editor, p, "urlColor$mode")

                // ---------- tabs ----------
                p = params["tab"]
                putDesignColorFromParam(editor, p, "tabColor$mode")

                // ---------- actionbar ----------
                p = params["actionbar"]
                putDesignColorFromParam(editor, p, "actionBarColor$mode")

                // ---------- statusbar ----------
                p = params["statusbar"]
                putDesignColorFromParam(editor, p, "statusBarColor$mode")

                // ---------- cw ----------
                p = params["cw"]
                putDesignColorFromParam(editor, p, "cwButtonBgColor$mode")

                // ---------- more ----------
                p = params["more"]
                putDesignColorFromParam(editor, p, "moreButtonBgColor$mode")

                // Returns true even when no colour parameter was valid, because the theme itself
                // was still imported.
                editor.commit()
                return true
            }
        }
        // Reached when themeName is null or not a known theme. The message includes the raw name,
        // so it reads "null" when the parameter is absent.
        run {
            MyAlertDialog.Builder(context)
                .setAppTitleWithIcon()
                .setMessage("インポート先のテーマが見つかりませんでした[" + themeName + "]")
                .setPositiveButton(R.string.common_ok)
                .show()
        }
        return false
    }
}
