/*
 * Android side of the locale hooks. It keeps a weak reference to the context given by
 * setLocaleConfigAndroidContext. applyPlatformLocale rewrites that context's resource
 * configuration and silently returns when the context is gone or the string has no underscore.
 */
package com.fennoria.domain

import android.content.Context
import android.content.res.Configuration
import java.lang.ref.WeakReference
import java.util.Locale

/**
 * The reference is weak, so the context is not kept alive. It stays null until the setter runs,
 * and until then applyPlatformLocale does nothing.
 */
private var androidContextRef: WeakReference<Context>? = null

fun setLocaleConfigAndroidContext(context: Context) {
    androidContextRef = WeakReference(context)
}

fun applyPlatformLocale(locale: String?) {
    val context = androidContextRef?.get() ?: return
    if (locale.isNullOrEmpty()) return
    val index = locale.indexOf('_')
    if (index == -1) return
    val language = locale.substring(0, index)
    val country = locale.substring(index + 1)

    val locale = Locale(language, country)
    val config = Configuration()
    config.locale = locale
    context.resources.updateConfiguration(config, null)
}

/**
 * デフォルトのロケールをロケール文字列(xx_YY)として取得する
 *
 * @return デフォルトロケール文字列
 */
fun getPlatformDefaultLocale(): String {
    val locale = Locale.getDefault()
    // For example, "ja" and "JP" give "ja_JP". An empty country gives "ja_".
    return locale.language + "_" + locale.country
}

/**
 * デフォルトのロケールをセットする
 *
 * @param locale ロケール
 */
fun setPlatformDefaultLocale(locale: String) {
    // The split is at the first underscore, so "zh_Hant_TW" gives language "zh" and country
    // "Hant_TW".
    val index = locale.indexOf('_')
    if (index == -1) return

    val language = locale.substring(0, index)
    val country = locale.substring(index + 1)

    Locale.setDefault(Locale(language, country))
}
