/*
 * Holds the parsed home page flags and counts. Counts stay raw strings, or null when absent.
 */
package com.fennoria.core_taittsuu.parser

data class TaiHomeHtmlResult(
    val hasLoginBonus: Boolean,
    val taiitsuCoin: String?,
    val taiitsuStone: String?,
    val hasNewCampaign: Boolean
)
