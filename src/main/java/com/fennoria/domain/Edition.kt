/*
 * App editions and the services each one enables. Only FullFree and FullPremium count as full, and
 * full editions enable every service except タイッツー, which only たいぺん supports. ついぺんリサーチ adds Twitter
 * alone; ぞーぺんAndroid and ぞーぺんCMP add Mastodon, Misskey, Bluesky and Fediverse; BluePane adds only
 * Bluesky.
 */
package com.fennoria.domain

enum class Edition {
    FullFree,
    FullPremium,
    ついぺんリサーチ,
    ぞーぺんAndroid,
    ぞーぺんCMP,
    BluePane,
    たいぺん;

    val isFull: Boolean
        get() = when (this) {
            FullFree, FullPremium -> true
            else -> false
        }

    val isついぺんリサーチ: Boolean get() = this == ついぺんリサーチ
    val isぞーぺんAndroid: Boolean get() = (this == ぞーぺんAndroid)
    val isぞーぺんCMP: Boolean get() = (this == ぞーぺんCMP)
    val isぞーぺんAndroid_OR_CMP: Boolean get() = (this == ぞーぺんAndroid || this == ぞーぺんCMP)
    val isBluePane: Boolean get() = (this == BluePane)
    val isたいぺん: Boolean get() = (this == たいぺん)

    val hasTwitterSupport: Boolean get() = isFull || this == ついぺんリサーチ
    val hasMastodonSupport: Boolean get() = isFull || isぞーぺんAndroid || isぞーぺんCMP
    val hasMisskeySupport: Boolean get() = isFull || isぞーぺんAndroid || isぞーぺんCMP
    val hasBlueskySupport: Boolean get() = isFull || isぞーぺんAndroid_OR_CMP || isBluePane
    val hasタイッツーSupport: Boolean get() = this == たいぺん
    val hasFediverseSupport: Boolean get() = isFull || isぞーぺんAndroid || isぞーぺんCMP
    /**
     * ついぺんリサーチ is the only edition without the publish feature.
     */
    val hasPublishFeature: Boolean get() = isFull || isぞーぺんAndroid_OR_CMP || isBluePane || isたいぺん
}
