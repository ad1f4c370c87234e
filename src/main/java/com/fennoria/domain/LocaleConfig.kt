/*
 * Keeps the display locale as "language_COUNTRY" strings in companion state shared by all
 * instances, and pushes changes to the platform. applyLocale falls back to the saved default when
 * its input is null, empty or has no underscore. Otherwise it hands the string to setLocale, which
 * updates currentLocale and currentLang before changing the platform default and resources.
 * saveDefaultLocale must run first, because until then sDefaultLocale is null and a fallback
 * changes nothing.
 */
package com.fennoria.domain

import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger

class LocaleConfig(private val logger: MyLogger) {

    private fun setDefaultLocale() {
        val defaultLocale = getPlatformDefaultLocale()
        // If the saved default matches the platform default, only the fields are mirrored. If
        // nothing was saved, setLocale(null) returns without changes.
        if (sDefaultLocale != null && sDefaultLocale!!.equals(defaultLocale)) {
            // デフォルトが sDefaultLocale なのでそのまま使う
            currentLocale = defaultLocale
            // For example, "ja_JP" gives "ja".
            currentLang = defaultLocale.split("_").firstOrNull() ?: "en"
            logger.d { "applyLocale: not set default locale, s[${sDefaultLocale}], current[${defaultLocale}]" }
        } else {
            // デフォルトが sDefaultLocale ではないので sDefaultLocale に戻す
            logger.d { "applyLocale: set default locale[${sDefaultLocale}]" }
            setLocale(sDefaultLocale)
        }
    }

    private fun setLocale(locRaw: String?) {
        // With null, currentLocale, currentLang and the platform all stay as they were.
        if (locRaw == null) return // リセット処理はしない

        currentLocale = locRaw
        currentLang = currentLocale.split("_").firstOrNull() ?: "en"

        // 設定変更
        setPlatformDefaultLocale(locRaw)
        applyPlatformLocale(locRaw)
    }

    fun applyLocale(locRaw: String?) {
        if (locRaw == null || locRaw.isEmpty()) {
            logger.d { "applyLocale: no locale[$locRaw]" }
            setDefaultLocale()
            return
        }
        // The split is at the first underscore, so "ja_JP" gives "ja" and "JP". A bare "ja" goes
        // to the fallback.
        val index = locRaw.indexOf('_')
        if (index == -1) {
            logger.d { "applyLocale: invalid locale[$locRaw]" }
            setDefaultLocale()
            return
        }
        val language = locRaw.substring(0, index)
        val country = locRaw.substring(index + 1)
        logger.d { "applyLocale: set locale[$locRaw], language[$language], country[$country]" }

        val loc = language + "_" + country
        setLocale(loc)
    }

    companion object {
        // 表示言語
        var currentLocale = ""
        /**
         * Holds the part of currentLocale before its first underscore.
         */
        var currentLang = ""

        // デフォルトロケール
        private var sDefaultLocale: String? = null

        // デフォルトのロケールを保存。保存済みの場合は何もしない。
        fun saveDefaultLocale() {
            // The first saved value is kept, even if setPlatformDefaultLocale later changes the
            // platform default.
            if (sDefaultLocale != null) return
            sDefaultLocale = getPlatformDefaultLocale()
        }

        fun isJapanLocale(): Boolean {
            val locale = getPlatformDefaultLocale()
            MyLog.dd("locale: $locale")
            // The match ignores case, so "ja_jp" also counts as Japan.
            return locale.endsWith("_JP", ignoreCase = true)
        }
    }
}
