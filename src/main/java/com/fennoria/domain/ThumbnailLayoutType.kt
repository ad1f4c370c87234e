/*
 * Enumerates image thumbnail layouts keyed by stored integers, whose text form is that integer.
 */
package com.fennoria.domain

/**
 * 画像表示レイアウト
 */
enum class ThumbnailLayoutType(val rawValue: Int) {
    FennoRiaOriginal(1),        // 従来タイプ
    TwitterOfficialAppOld(100), // 旧Twitter公式アプリレイアウト
    TwitterOfficialAppNew(101), // 新Twitter公式アプリレイアウト
    ;

    override fun toString(): String {
        return rawValue.toString()
    }

    companion object {
        fun fromInt(rawValue: Int): ThumbnailLayoutType {
            val type = entries.find { it.rawValue == rawValue }
            // Unknown values such as 0 or 2 resolve to TwitterOfficialAppNew rather than the first
            // entry.
            return type ?: TwitterOfficialAppNew // default
        }
    }
}
