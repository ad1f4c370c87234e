/*
 * Calls getAliasesWithNaturalAliasUppercase on each emoji and discards the results, then logs the
 * emoji count and elapsed time.
 */
package com.fennoria.custom_emoji_picker

import com.fennoria.domain.TPEmoji
import com.fennoria.domain_fediverse.getAliasesWithNaturalAliasUppercase

internal fun CustomEmojiPickerViewModel.precomputeEmojis(emojisToPrecompute: List<TPEmoji>) {
    // Start timestamp that ddWithElapsedTime uses to compute the duration.
    val elapsed = kotlin.time.Clock.System.now().toEpochMilliseconds()
    // 各絵文字の aliasesWithNaturalAliasUppercase を事前に計算しておく
    emojisToPrecompute.forEach { it.getAliasesWithNaturalAliasUppercase() }
    logger.ddWithElapsedTime({"aliasesWithNaturalAlias precompute[${emojisToPrecompute.size}]: [{elapsed}ms]"}, elapsed)
}
