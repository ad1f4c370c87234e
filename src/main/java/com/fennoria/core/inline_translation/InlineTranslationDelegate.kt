/*
 * Builds the translation footer of a status's rich text, which is either a tappable translate link
 * or the translations already stored, and recognises that link's action URL when it is tapped. The
 * URL built for the link is the same form that isTranslationUrl matches, so the two must change
 * together.
 */
package com.fennoria.core.inline_translation

import android.content.Context
import android.text.SpannableStringBuilder

import com.fennoria.domain.LocaleConfig
import com.fennoria.domain.Theme
import com.fennoria.domain.TranslatedText
import com.fennoria.domain.TranslationProviderType
import com.fennoria.public_resource.R
import com.fennoria.shared_core.util.appendWith

import jp.quasatro.util.StringUtil

object InlineTranslationDelegate {

    /**
     * 翻訳リンクを追加（未翻訳系は「翻訳」、翻訳済みの場合は翻訳テキストを表示）
     */
    fun addTranslationLinkOrTranslatedText(
        ssb: SpannableStringBuilder,
        theme: Theme,
        lang: String,
        statusId: Long,
        udfTranslatedText1: TranslatedText?,
        udfTranslatedText2: TranslatedText?,
        udfTranslatedText3: TranslatedText?,
        context: Context,
    ) {
        // Nothing is appended when the status is already in the current app language, or when its
        // code below marks no real language, so neither the separator nor the link appears.
        if (lang == LocaleConfig.currentLang) {
            return // same lang
        }

        when (lang) {
            "art" -> return // 人工言語
            "qht" -> return // ハッシュタグ
            "qme" -> return // メンション
            "und" -> return // 不明
            "zxx" -> return // 言語コンテンツなし
        }

        // A smaller blank-line separator comes before either the link or the translations.
        ssb.appendWith("\n\n").relativeSize(0.7f)
        if (udfTranslatedText1 == null && udfTranslatedText2 == null && udfTranslatedText3 == null) {
            // 未翻訳の場合、翻訳リンクを表示
            val menuTitle = context.getString(R.string.menu_translate)
            ssb.appendWith(menuTitle).url("action://translate/$statusId").foregroundColor(theme.urlColor)
        } else {
            // 翻訳済みの場合、翻訳結果を表示
            val list = mutableListOf<TranslatedText>()
            // Slots are collected from 3 down to 1, so the third translation is shown first; if
            // only slot 2 is set, the list holds one item.
            udfTranslatedText3?.let { list.add(it) }
            udfTranslatedText2?.let { list.add(it) }
            udfTranslatedText1?.let { list.add(it) }
            list.forEachIndexed { index, item ->
                val translatedText = item.translatedText
                val providerType = item.providerType
                // Each translation after the first gets a smaller blank-line gap before it.
                if (index >= 1) {
                    ssb.appendWith("\n\n").relativeSize(0.5f)
                }
                if (providerType != TranslationProviderType.Unknown) {
                    // 2つ以上の場合のみ表示
                    if (list.size >= 2) {
                        val providerTypeName = if (providerType == TranslationProviderType.MLKit) {
                            context.getString(R.string.translation_provider_name_mlkit)
                        } else {
                            context.getString(R.string.translated_by, providerType.name)
                        }
                        ssb.appendWith("$providerTypeName\n").relativeSize(0.9f).foregroundColor(theme.urlColor)
                    }
                }
                ssb.appendWith(translatedText).foregroundColor(theme.dateTextColor).italic()
            }
        }
    }

    fun isTranslationUrl(url: String): Boolean {
        val matchedGroupsTranslationUrl = StringUtil.extractMatchString(
            "^action://translate/([0-9]+)\$",
            url,
            null
        )
        return matchedGroupsTranslationUrl != null
    }
}
