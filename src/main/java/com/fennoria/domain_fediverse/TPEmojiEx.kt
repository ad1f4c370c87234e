/*
 * Extension functions that let TPEmoji be found by a case-insensitive search and converted to the
 * API Emoji type. The uppercase alias list adds a reading alias built from the shortcode, and it
 * is stored in aliasesWithNaturalAliasUppercaseCache on the emoji. Building that list also fills
 * shortcodeUppercaseCache, which the match function reads. Until then, the match function
 * uppercases the shortcode on every call.
 */
package com.fennoria.domain_fediverse

import com.fennoria.domain.TPEmoji
import torvanix.api.entity.Emoji

fun TPEmoji.getAliasesWithNaturalAliasUppercase(): List<String> {
    if (aliasesWithNaturalAliasUppercaseCache != null) {
        return aliasesWithNaturalAliasUppercaseCache as List<String>
    }

    // shortcode から作った自然読みのエイリアスを、shortcode と異なり未登録であればエイリアスに追加する
    val naturalReadingAliasUppercase = TPEmojiUtil.makeNaturalReadingAliasFromShortcode(shortcode)
    // This is set here so that matchShortcodeOrAliases can skip its own uppercase call.
    shortcodeUppercaseCache = shortcode.uppercase()
    val originalAliasesUppercase = aliases.map { it.uppercase() }


    // The reading alias is added only when it differs from the shortcode and from every alias. For
    // example, aliases [a] with reading X gives [A, X].
    if (naturalReadingAliasUppercase == shortcodeUppercaseCache) {
        aliasesWithNaturalAliasUppercaseCache = originalAliasesUppercase
    } else if (originalAliasesUppercase.contains(naturalReadingAliasUppercase)) {
        aliasesWithNaturalAliasUppercaseCache = originalAliasesUppercase
    } else {
        aliasesWithNaturalAliasUppercaseCache = if (originalAliasesUppercase.isEmpty()) {
            listOf(naturalReadingAliasUppercase)
        } else {
            originalAliasesUppercase + naturalReadingAliasUppercase
        }
    }

    return aliasesWithNaturalAliasUppercaseCache as List<String>
}

fun TPEmoji.getToMstEmoji(): Emoji {
    // Arguments are passed by position, so their order must follow the Emoji constructor's
    // parameters.
    return Emoji(shortcode, staticUrl, url, visibleInPicker, width, height, category, aliases)
}

fun TPEmoji.matchShortcodeOrAliases(predicate: String): Boolean {
    val predicateUppercase = predicate.uppercase()


    // 先にショートコードだけでチェック
    val shortcodeUppercase = shortcodeUppercaseCache ?: shortcode.uppercase()
    // The alias list is built and cached only when the shortcode alone does not match.
    return if (shortcodeUppercase.contains(predicateUppercase)) {
        true
    } else {

        // それでも見つからなければ絵文字のエイリアスと自然読みをマッチ
        getAliasesWithNaturalAliasUppercase().any { it.contains(predicateUppercase) }

    }

}
