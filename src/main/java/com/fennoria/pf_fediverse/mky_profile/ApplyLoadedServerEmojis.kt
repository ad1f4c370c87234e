/*
 * Stores the loaded server emoji map on the view model, then runs the optional callback.
 */
package com.fennoria.pf_fediverse.mky_profile

import misskey4j.entity.Emoji

internal fun MkyProfileViewModel.applyLoadedServerEmojis(
    emojiMap: Map<String, Emoji>,
    onLoaded: (() -> Unit)?
) {
    logger.dd { "絵文字ロード完了[${emojiMap.size}]" }
    setServerEmojiMap(emojiMap)
    onLoaded?.invoke()
}
