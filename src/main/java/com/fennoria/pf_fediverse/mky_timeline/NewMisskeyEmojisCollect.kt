/*
 * Logs a fixed tag, then suspends collecting the emoji-loaded event, passing each emission to
 * MisskeyEmojisLoadedCollector.
 */
package com.fennoria.pf_fediverse.mky_timeline

internal fun MkyTimelineFragment.getNewMisskeyEmojisCollectTag(): String {
    return "newMisskeyEmojisLoadedAt.collect"
}

internal suspend fun MkyTimelineFragment.collectNewMisskeyEmojis() {
    logger.dd { getNewMisskeyEmojisCollectTag() }
    eventBus2.newMisskeyEmojisLoadedAt.collect(MisskeyEmojisLoadedCollector(this))
}
