/*
 * Lists the app editions and derives feature flags from them: the three Full editions and ぞーぺん
 * support Fediverse, Bluesky and publishing; Twitter is supported by Full, Light and ついぺんリサーチ;
 * たいぺん alone supports タイッツー and also has publishing.
 */
package com.fennoria.domain

// エディション種別
@Suppress("EnumEntryName")
enum class EditionType {
    FullFree, FullPremium, FullKindle,
    Light,
    ついぺんリサーチ, ぞーぺん, たいぺん;

    val hasTwitterSupport: Boolean
        get() = isFull || this == ついぺんリサーチ || this == Light

    val hasFediverseSupport: Boolean
        get() = isぞーぺんorFull

    val hasBlueskySupport: Boolean
        get() = isぞーぺんorFull

    val hasタイッツーSupport: Boolean
        get() = this == たいぺん

    val hasPublishFeature: Boolean
        get() = isぞーぺんorFull || this == たいぺん

    val isFull: Boolean
        get() = when (this) {
            FullFree, FullPremium, FullKindle -> true
            else -> false
        }

    val isLight: Boolean
        get() = this == Light

    val isぞーぺん: Boolean
        get() = this == ぞーぺん

    val isぞーぺんorFull: Boolean
        get() = isFull || this == ぞーぺん

    val isついぺんリサーチ: Boolean
        get() = this == ついぺんリサーチ

    val isたいぺん: Boolean
        get() = this == たいぺん
}
