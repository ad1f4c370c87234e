/*
 * Sends a direct message through Twitter4J, optionally with one attached image or video. start
 * runs on the activity's lifecycle scope and shows a horizontal progress dialog. It then runs
 * doInBackgroundWithInstance on Dispatchers.Default inside Stats.useNetworkConnection, closes the
 * dialog and calls afterLogic with whether a message came back. Media is only attached if
 * setUploadMediaFile was called before start. Progress updates from the worker thread are posted
 * back to the lifecycle scope.
 */
package com.fennoria.compose

import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.fennoria.compose.model.AttachedMedia
import com.fennoria.compose.util.ComposeImageShrinker
import com.fennoria.compose.util.ComposeUtil
import com.fennoria.domain.AccountId
import com.fennoria.domain.Stats
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.util.CoroutineUtil
import com.fennoria.shared_core.util.Twitter4JUtil
import java.io.File
import jp.quasatro.util.MyLogger
import jp.quasatro.util.ProgressDialogSupport
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import twitter4j.DirectMessage
import twitter4j.Twitter
import twitter4j.TwitterException

class MessagePostUseCase(
    private val activity: ComponentActivity,
    private val accountId: AccountId,
    private val mRecipientId: Long,
    private val mRecipientScreenName: String,
    private val mBodyText: String,
) {
    /**
     * Null means a text-only message; set only through setUploadMediaFile.
     */
    private var mUploadMediaFile: AttachedMedia? = null
    private val progressDialogSupport by lazy { ProgressDialogSupport() }
    private val logger = MyLogger("")

    /**
     * Called from the background thread, so the dialog update is launched on the lifecycle scope
     * (main dispatcher) rather than run directly.
     */
    private fun publishProgress(progress: Int, max: Int) {
        activity.lifecycleScope.launch {
            logger.dd("progress $progress/$max")
            progressDialogSupport.setProgressMax(progress, max)
        }
    }

    /**
     * Image progress runs on a 0–100 scale: 30 after resizing, 70 after upload, and the returned
     * 100 is used as the final max.
     */
    private fun uploadImage(file: File, twitter: Twitter, mediaIds: LongArray): Int {
        logger.dd("uploading...[${file.absolutePath}]")

        val uploadedMedia = twitter.uploadMedia(file)
        logger.dd("uploaded[${uploadedMedia.mediaId}]")
        mediaIds[0] = uploadedMedia.mediaId

        publishProgress(60 + 10, 100)  // upload end
        return 100
    }

    /**
     * The helper's first value becomes the final progress max and the second is the uploaded media
     * id.
     */
    private fun uploadVideo(file: File, twitter: Twitter, mediaIds: LongArray): Int {
        val result = ComposeUtil.uploadVideo(file, false, twitter) { progress, max ->
            publishProgress(progress, max)
        }

        // save mediaId
        mediaIds[0] = result.second

        return result.first
    }

    fun setUploadMediaFile(attachedMedia: AttachedMedia) {
        this.mUploadMediaFile = attachedMedia
    }

    /**
     * バックグラウンドでの処理本体。
     *
     * @param twitter コールバックで受け取ったもの
     * @return コールバックで更新するもの
     * @throws twitter4j.TwitterException Twitter4Jの例外
     */
    @Throws(TwitterException::class)
    fun doInBackgroundWithInstance(twitter: Twitter): DirectMessage? {
        logger.ii("recipientId[$mRecipientId], screenName[$mRecipientScreenName]")

        var recipientId = mRecipientId
        // -1 means only the screen name is known, so an extra showUser lookup resolves the numeric
        // id before sending.
        if (recipientId == -1L) {
            logger.dd("送信先が不明なのでここで解決する")
            val user = twitter.showUser(mRecipientScreenName)
            recipientId = user.id
            logger.dd("resolved recipientId[$recipientId]")
        }

        // 画像を含む場合
        if (mUploadMediaFile != null) {
            val uploadFile = mUploadMediaFile!!.toFile()
            // A missing file returns null instead of throwing, so start reports false to
            // afterLogic without an error message.
            if (!uploadFile.exists()) {
                logger.e("Twitterに投稿するファイルが見つかりませんでした")
                return null
            }
            val isVideo = mUploadMediaFile!!.isVideo()
            if (!isVideo) {
                // 画像の場合
                // リサイズ指定を取得
                val config = TPConfig(logger)
                val maxImageSize = config.getUploadImageSize()
                val maxImageQuality = config.getUploadImageQuality()

                logger.dd("resizing...")
                val shrinker = ComposeImageShrinker(logger)
                // Resize failure is only logged; the upload continues with the file as it stands
                // at that path.
                if (!shrinker.overwriteShrunkImageIfJpegImage(
                        activity,
                        uploadFile.absolutePath,
                        maxImageSize,
                        maxImageQuality,
                        1024 * 1024 * 3
                    )
                ) {
                    logger.ee("cannot resize[${uploadFile.absolutePath}]")
                }

                publishProgress(30, 100)  // resize end
            }

            // One-element array used as an out parameter so the upload helpers can hand back the
            // media id alongside their progress max.
            val mediaIds = longArrayOf(0)
            val maxProgress: Int
            if (isVideo) {
                // 動画の場合
                maxProgress = uploadVideo(uploadFile, twitter, mediaIds)
            } else {
                // 画像の場合
                maxProgress = uploadImage(uploadFile, twitter, mediaIds)
            }

            logger.dd("with media id[${mediaIds[0]}]")
            val directMessage = twitter.sendDirectMessage(recipientId, mBodyText, mediaIds[0])

            // Fills the bar, e.g. 100/100 for an image.
            publishProgress(maxProgress, maxProgress)  // post end
            return directMessage
        } else {
            return twitter.sendDirectMessage(recipientId, mBodyText)
        }
    }

    fun start(afterLogic: (Boolean) -> Unit) {
        activity.lifecycleScope.launch {
            logger.dd("start")
            try {
                // The finally block closes the dialog whether the send succeeds or throws.
                val doInBackgroundResult: DirectMessage? = try {
                    progressDialogSupport.showHorizontal(activity, "Sending...", 100)
                    Stats.useNetworkConnection {
                        withContext(Dispatchers.Default) {
                            val twitterInstance = Twitter4JUtil.getTwitterInstance(accountId)
                            doInBackgroundWithInstance(twitterInstance)
                        }
                    }
                } finally {
                    progressDialogSupport.close()
                }

                logger.dd("done, start after logic")
                yield()
                // True only when a DirectMessage was returned; a missing media file yields false
                // here.
                afterLogic(doInBackgroundResult != null)
            } catch (e: Throwable) {
                logger.ee("catch")
                logger.ee(e)
                CoroutineUtil.showCommonErrorMessageToastOrDialog(activity, e)
            }
        }
    }
}
