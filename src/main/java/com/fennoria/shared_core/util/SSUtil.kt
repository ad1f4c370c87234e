/*
 * Picks a string resource id or a string by edition and by the X-mode flag.
 */
package com.fennoria.shared_core.util

import com.fennoria.domain.EditionType
import com.fennoria.shared_core.TPConfig

/** エディションやXモードに応じて文字列を選択するユーティリティ */
object SSUtil {
    /** エディションに応じた文字列リソースを返す */
    fun chooseStringResForEdition(
        stringForTwitter: Int,
        stringForX: Int,
        stringForTaipane: Int,
        edition: EditionType,
    ): Int {
        // Passes the Twitter id into both Twitter slots and the X id into both X slots, so the
        // research edition chooses exactly as the full editions do.
        return chooseStringResForEdition(
            stringForTwitter,
            stringForTwitter,
            stringForX,
            stringForX,
            stringForTaipane,
            edition
        )
    }

    fun chooseStringResForEdition(
        stringForTwitter: Int,
        stringForTwitterOfResearch: Int,
        stringForXOfResearch: Int,
        stringForX: Int,
        stringForTaipane: Int,
        edition: EditionType,
    ): Int {
        // The full editions, Light and the research edition still switch on X mode, while ぞーぺん
        // always gets the X string and たいぺん its own.
        return when (edition) {
            EditionType.FullFree,
            EditionType.FullPremium,
            EditionType.FullKindle,
            EditionType.Light ->
                chooseForX(stringForTwitter, stringForX)
            EditionType.ついぺんリサーチ -> chooseForX(stringForTwitterOfResearch, stringForXOfResearch)
            EditionType.ぞーぺん -> stringForX
            EditionType.たいぺん -> stringForTaipane
        }
    }

    /** Xモード時に第2引数を返す */
    fun chooseForX(stringForTwitterMode: Int, stringForXMode: Int, enableX: Boolean = TPConfig.enableXMode.value): Int {
        // The default enableX is read from TPConfig.enableXMode on each call, so a toggle affects
        // later calls without passing the flag.
        return if (enableX) stringForXMode else stringForTwitterMode
    }

    /** Xモード時に第2引数を返す */
    fun chooseForX(stringForTwitterMode: String, stringForXMode: String, enableX: Boolean = TPConfig.enableXMode.value): String {
        return if (enableX) stringForXMode else stringForTwitterMode
    }
}
