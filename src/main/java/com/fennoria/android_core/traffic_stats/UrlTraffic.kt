/*
 * Holds the byte counts and headers seen for a single URL.
 */
package com.fennoria.android_core.traffic_stats

import okhttp3.Headers

/**
 * URLトラフィック情報
 */
data class UrlTraffic(
    val url: String,

    // 送信（アップロード）したデータ量
    val txBytes: Long,

    // 受信（ダウンロード）したデータ量
    val rxBytes: Long,

    // リクエストヘッダ
    val requestHeaders: Headers,

    // レスポンスヘッダ
    val responseHeaders: Headers
) {
    /**
     * This is computed once at construction; for example, 300 tx and 1200 rx bytes give 1500.
     */
    val totalBytes: Long = txBytes + rxBytes
}
