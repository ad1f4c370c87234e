/*
 * Declares the dispatcher contract that callers use to classify URLs, look up their MediaUrlType,
 * run a media check, and resolve a URL to its actual media URL.
 */
package com.fennoria.mediaurldispatcher_api

import android.content.Context
import jp.quasatro.util.MyLogger

interface MediaUrlDispatcher {
    // checkMediaUrl APIs
    fun isInstagramUrl(url: String): Boolean
    fun isMediaUrl(url: String?): Boolean
    fun isYoutubeUrl(url: String): Boolean
    /**
     * Suspends, unlike the type lookup below; the Context and the result may both be null.
     */
    suspend fun checkMediaUrlAsync(context: Context?, url: String): MediaUrlCheckResult?
    fun getMediaUrlType_NonBlocking(url: String?): MediaUrlType
    val getLogger: MyLogger
    /**
     * 画像URLの実態URLを返す。
     *
     * 画像x動画のURLの場合はもっと大きな画像やもっと画質のいい動画が有る場合があるので，そのURLを探して返す。
     *
     * [in] url 元URL
     * [in] 高画質かどうか。APIでどちらの画質が取得されるかは画像種別に依存し、取得できるとは限らない。
     * [out] 取得に失敗した場合はnull。エラーメッセージが設定される場合もあるので必ずnullチェックを行うこと。
     */
    fun getActualMediaUrl(url: String?, high: Boolean, context: Context): ActualUrlWithErrorMessage?
}
