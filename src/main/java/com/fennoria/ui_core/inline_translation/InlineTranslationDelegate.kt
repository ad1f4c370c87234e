/*
 * Appends inline translation content to a status text builder. The content is either a tappable
 * translate link that carries the status id, or up to three translations that are already
 * available. isTranslationUrl matches the same action URL format that the link uses.
 */
package com.fennoria.ui_core.inline_translation

import android.content.Context
import android.text.SpannableStringBuilder
import com.fennoria.domain.LocaleConfig
import com.fennoria.domain.Theme
import com.fennoria.domain.TranslatedText
import com.fennoria.domain.TranslationProviderType
import com.fennoria.public_resource.R
import com.fennoria.ui_core.appendWith
import jp.quasatro.util.StringUtil

object InlineTranslationDelegate {
    /**
     * Nothing is appended when the language is the current app language or one of the listed codes
     * that are not real languages. Otherwise a blank-line separator at 0.7 size comes first.
     */
    fun addTranslationLinkOrTranslatedText(
        builder: SpannableStringBuilder,
        theme: Theme,
        langCode: String,
        statusId: Long,
        translatedText1: TranslatedText?,
        translatedText2: TranslatedText?,
        translatedText3: TranslatedText?,
        context: Context
    ) {
        // 対応言語かどうかを確認する
        if (langCode == LocaleConfig.currentLang || langCode in listOf(
                "art", // Artificial languages
                "qht", // Undefined language
                "qme", // Transliterated
                "und", // Undefined
                "zxx", // No linguistic content
            )) {
            // スキップ
            return
        }

        // 訳文があれば表示 (最大3つ)
        // すべてなければ「翻訳」Linkを表示
        builder.appendWith("\n\n").relativeSize(0.7f)
        if (translatedText2 == null && translatedText1 == null && translatedText3 == null) {
            builder.appendWith(context.getString(R.string.menu_translate))
                .url("action://translate/${statusId}")
                .foregroundColor(theme.urlColor)
        } else {
            // The order is reversed: text3 first, then text2, then text1, and null ones are
            // skipped.
            val sorted = mutableListOf<TranslatedText>()
            translatedText3 ?.let {
                sorted.add(it)
            }
            translatedText2 ?.let {
                sorted.add(it)
            }
            translatedText1 ?.let {
                sorted.add(it)
            }
            sorted.forEachIndexed { index, translatedText ->
                if (index >= 1) {
                    // Each translation after the first is set apart by a smaller blank line.
                    builder.appendWith("\n\n").relativeSize(0.5f)
                }
                // A provider label appears only when two or more translations are shown and the
                // provider is known, so a single translation shows with no attribution.
                if (translatedText.providerType != TranslationProviderType.Unknown && sorted.size >= 2) {
                    builder.appendWith(
                        when (translatedText.providerType) {
                            TranslationProviderType.MLKit -> {
                                context.getString(R.string.translation_provider_name_mlkit)
                            } else -> {
                                // Providers other than MLKit fill the translated_by string with
                                // their enum name.
                                context.getString(R.string.translated_by, translatedText.providerType.name)
                            }
                        } + "\n"
                    ).relativeSize(0.9f).foregroundColor(theme.urlColor)
                }
                builder.appendWith(translatedText.translatedText)
                    .foregroundColor(theme.dateTextColor)
                    .italic()
            }
        }
    }

    fun isTranslationUrl(url: String): Boolean {
        return StringUtil.extractMatchString("^action://translate/([0-9]+)$", url, null) != null
    }
}
