package com.fennoria.mediaurldispatcher_api

/**
 * 1つの画像URLの動画種別（Image/Gif/Movie）と，動画タイプの場合はその動画URLの解析結果を持つクラス
 *
 */
class MediaUrlCheckResult(
    val url: String,
    val movieUrlWithType: MovieUrlWithType,
    val movieHtml: String?,
)
