/*
 * Reads server limits from optional meta data, falling back to fixed defaults when it is missing,
 * and turns the meta version string into a single Long that orders versions numerically.
 */
package com.fennoria.core_fediverse

import misskey4j.entity.Meta
import jp.quasatro.util.MyLogger

class MkyServerCompatChecker(
    private val logger: MyLogger,
    private val serverInfo: Meta? = null,
) {
    // if serverInfo or its value is null, use the default value
    val maxNoteTextLength: Int
        get() = serverInfo?.maxNoteTextLength ?: 3000

}

/**
 * Packs major, minor, patch and beta number into two-digit decimal slots. For example,
 * "12.3.4-beta.5" gives 12*1000000 + 3*10000 + 4*100 + 5 = 12030405, while "12.3.4" puts 99 in the
 * last slot and gives 12030499, above any of its betas. A null version, or one whose numeric parts
 * all come to zero, returns 0.
 */
val Meta.versionAsLong: Long
    get() {
        this.version?.let {
            val spl = it.split("-")
            val versionText = spl[0]
            val stableText = spl.getOrNull(1) // "beta.19" など
            val verSplit = versionText.split(".")
            val majorVer: Long = verSplit.getOrNull(0)?.toLongOrNull() ?: 0
            val minorVer: Long = verSplit.getOrNull(1)?.toLongOrNull() ?: 0
            val patchVer: Long = verSplit.getOrNull(2)?.toLongOrNull() ?: 0
            val stableVer: Long = if (stableText?.startsWith("beta.") == true) {
                stableText.substringAfter("beta.").substringBefore("-").toLongOrNull(10) ?: 99L
            } else {
                99L
            }
            // major / minor / patch / stableBeta
            // 123.45.67-beta.89
            // nn nn nn nn (後ろ２桁が betaのバージョン)
            val combinedNumber = majorVer * 1_00_00_00L + minorVer * 1_00_00L + patchVer * 1_00L
            if (combinedNumber != 0L) {
                return combinedNumber + stableVer
            }
        }
        return 0
    }
