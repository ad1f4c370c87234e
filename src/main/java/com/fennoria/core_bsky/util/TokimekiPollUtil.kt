package com.fennoria.core_bsky.util

/**
 * TOKIMEKI POLL の URL を検出し、
 * poll.tokimeki.tech API の URL を組み立てるユーティリティ。
 *
 * URL形式: https://poll.tokimeki.{tech|blue}/p/{did}/{rkey}
 * AT URI形式: at://{did}/tech.tokimeki.poll.poll/{rkey}
 */
object TokimekiPollUtil {

    /**
     * Group 1 is the domain, 2 the DID and 3 the rkey; rkey stops at a slash, query or fragment.
     */
    private val POLL_URL_REGEX = Regex(
        """^https://poll\.tokimeki\.(tech|blue)/p/([^/]+)/([^/?#]+)"""
    )

    /**
     * TOKIMEKI POLL の URL から AT URI を抽出する。
     * 見つからなければ null。
     */
    fun extractAtUri(text: String): String? {
        // Only the first poll URL in the text is used.
        val match = POLL_URL_REGEX.find(text) ?: return null
        val did = match.groupValues[2]
        val rkey = match.groupValues[3]
        return "at://$did/tech.tokimeki.poll.poll/$rkey"
    }

    /**
     * テキストが TOKIMEKI POLL の URL で始まっているか判定する。
     */
    fun isTokimekiPollUrl(text: String): Boolean = POLL_URL_REGEX.containsMatchIn(text)

    /**
     * poll.tokimeki.tech API の GET URL を組み立てる。
     * @param atUri AT URI
     * @param viewerDid 投票済み判定に使う DID（省略可）
     */
    fun buildApiUrl(atUri: String, viewerDid: String? = null): String {
        // Both the URI and the viewer DID are inserted without URL encoding.
        val base = "https://poll.tokimeki.tech/xrpc/tech.tokimeki.poll.getPoll?uri=$atUri"
        return if (viewerDid != null) "$base&viewer=$viewerDid" else base
    }
}
