/*
 * Scans a home page HTML string for a login bonus panel, coin and stone counts, and a New campaign
 * badge. It uses fixed substring and regex matches and returns the results as a TaiHomeHtmlResult.
 */
package com.fennoria.core_taittsuu.parser

import jp.quasatro.util.MyLogger

class TaiHomeHtmlParser(
    private val logger: MyLogger
) {
    fun parse(html: String): TaiHomeHtmlResult {
        // ログボ
        val hasLoginBonus = html.contains("<div class=\"login-bonus-panel\">")

        // たいーつこいん
        val taiitsuCoinMatchResult = Regex("""<i class="fas fa-coins"></i> ([\d,]+)""").find(html)
        // Group 1 keeps the count as text with its commas, e.g. "1,234". The value is null when
        // the icon pattern is absent.
        val taiitsuCoin = taiitsuCoinMatchResult?.groupValues?.get(1)

        // たいーつせきさん
        val taiitsuStoneMatchResult = Regex("""<i class="far fa-gem"></i> ([\d,]+)""").find(html)
        val taiitsuStone = taiitsuStoneMatchResult?.groupValues?.get(1)

        // キャンペーン(New<span class="unread-budge-sm">)
        val hasCampaign = html.contains("unread-budge-sm\">New</span>")
        logger.dd { "hasCampaign: $hasCampaign" }
        return TaiHomeHtmlResult(
            hasLoginBonus = hasLoginBonus,
            taiitsuCoin = taiitsuCoin,
            taiitsuStone = taiitsuStone,
            hasNewCampaign = hasCampaign
        )
    }
}
