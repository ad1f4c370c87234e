/*
 * Helpers for composing posts: text-length counts and chunked media uploads to Twitter through
 * twitter4j. Both upload functions build a ChunkedUploadConfiguration from the file, turn the
 * library's per-chunk progress callback into a 0–100 scale reported through callback(progress,
 * max), then call uploadMediaChunked and report a final value once it returns. Image uploads map
 * byte transfer onto 0–95, show 99 while the server processes, and finish at 100. Video uploads
 * split progress evenly between transfer and server processing but scale to 90, finishing at 90
 * and leaving the rest to the caller.
 */
package com.fennoria.compose.util

import com.fennoria.shared_core.util.TwitterTextUtil

import java.io.File

import jp.quasatro.util.CodePointUtil
import jp.quasatro.util.MyLog

import twitter4j.Twitter
import twitter4j.TwitterException
import twitter4j.UploadedMedia
import twitter4j.conf.ChunkedUploadConfiguration
import twitter4j.conf.uploadMediaChunked

object ComposeUtil {
    /**
     * Counts one unit per code point from CodePointUtil, so a character outside the BMP counts
     * once rather than the two chars String.length gives.
     */
    fun countTootLength(commentText: String): Int {
        return CodePointUtil.toCodePointArray(commentText).size
    }

    /**
     * The result depends only on commentText, as computed by TwitterTextUtil.getTweetLength2X.
     */
    fun countTweetLengthWithPhotoLink(commentText: String, imageSize: Int, photoLink: String?): Int {
        return TwitterTextUtil.getTweetLength2X(commentText)
    }

    @Throws(TwitterException::class)
    fun uploadImageChunked(file: File, twitterInstance: Twitter, callback: (Int, Int)->Unit): UploadedMedia {
        val path = file.absolutePath
        val builder = ChunkedUploadConfiguration.Builder()
            .apply {
                // The extension check ignores case; every non-PNG file, including .gif, gets the
                // JPEG configuration.
                if (path.endsWith(".png", ignoreCase = true)) {
                    tweetPng()
                } else {
                    tweetJpeg()
                }
            }
        val max = 100
        val uploadConfiguration = builder.from(file)
            .callback { id, uploadedBytes, totalBytes, finalizeState, percent ->
                // 進捗通知
                val uploadProgress =
                    if (uploadedBytes < totalBytes) {
                        // データアップロード中
                        //  95%は画像アップロードに使用する
                        uploadedBytes.toDouble() / totalBytes * 0.95
                    } else {
                        // データ転送後の処理待ち
                        //  99%で完了させる(あとはTwitter側で処理待ち)
                        0.99
                    }
                // For example, 500 of 1000 bytes sent gives 0.5 × 0.95 = 0.475, reported as 47;
                // once all bytes are sent it stays at 99.
                val progress = (uploadProgress * max).toInt()
                MyLog.dd("[$progress] : [${id}] [${uploadedBytes}/${totalBytes}], finalize[${finalizeState}][${percent}]")
                callback.invoke(progress, max)

            }.finalizeTimeout(30)
            .build()
        val upload = twitterInstance.uploadMediaChunked(uploadConfiguration)
        MyLog.dd("uploaded[${upload.mediaId}]")
        // 100 is sent only after uploadMediaChunked returns, so the caller never sees completion
        // before the media id exists.
        callback.invoke(100, max)
        return upload
    }

    // 動画のアップロード
    fun uploadVideo(file: File, isTweetVideo: Boolean, twitterInstance: Twitter, callback: (Int, Int)->Unit): Pair<Int, Long> {
        val max = 100

        // start
        callback.invoke(0, max)
        MyLog.ii("video upload start[${file.absolutePath}][${file.length()}bytes]")

        val builder = ChunkedUploadConfiguration.Builder()
            .apply {
                // The flag chooses between the tweet and direct-message video configurations.
                if (isTweetVideo) {
                    tweetVideo()
                } else {
                    dmVideo()
                }
            }

        val uploadConfiguration = builder.from(file)
            .callback { id, uploadedBytes, totalBytes, finalizeState, percent ->
                // 進捗通知
                val uploadProgress =
                    if (uploadedBytes < totalBytes) {
                        // 直接アップロード処理中
                        //  50%は作業領域に転送、残り50%はTwitter側での処理とする
                        uploadedBytes.toDouble() / totalBytes * 0.5
                    } else {
                        // データ転送後の処理待ち
                        //  残り50%をこちらで設定する
                        percent / 100.0 * 0.5 + 0.5
                    }
                // This scales by 90, not max. Half the bytes sent gives 0.25 × 90 = 22; processing
                // at 40 percent gives (0.2 + 0.5) × 90 = 63; processing at 100 percent gives 90.
                val progress = (uploadProgress * 90).toInt()
                MyLog.dd("[$progress] : [${id}] [${uploadedBytes}/${totalBytes}], finalize[${finalizeState}][${percent}]")
                callback.invoke(progress, max)

            }.finalizeTimeout(30)
            .build()
        val upload = twitterInstance.uploadMediaChunked(uploadConfiguration)
        MyLog.dd("uploaded[${upload.mediaId}]")
        callback.invoke(90, max)
        // The first element is always 100, and the second is the uploaded media id.
        return Pair(100, upload.mediaId)
    }
}
