/*
 * Posts a Misskey note for an account: the request's media is uploaded first, one file at a time,
 * and the returned file IDs are then attached to a notes/create call. post derives the reply,
 * content-warning and sensitive settings from the metadata and drives the other methods in order.
 * Progress goes to an optional listener during upload and once more after a post with media. A
 * MisskeyException raised anywhere in the upload or create path becomes a failed MisskeyPostResult
 * carrying a user-facing message instead of propagating.
 */
package com.fennoria.publish_mky.delegate

import com.fennoria.core.api.crosspost.PostProgressListener
import com.fennoria.core_fediverse.MisskeyExceptionToMessageConverter2
import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.domain.AttachedMediaInterface
import com.fennoria.domain.TPAccount
import com.fennoria.publish_common.model.AttachedMedia
import com.fennoria.publish_mky.model.MisskeyPostMetadata
import com.fennoria.publish_mky.model.MisskeyPostRequest
import com.fennoria.publish_mky.model.MisskeyPostResult
import jp.quasatro.util.MyLogger
import misskey4j.Misskey
import misskey4j.MisskeyException
import misskey4j.api.request.notes.NotesCreateRequest
import misskey4j.entity.Note
import org.jetbrains.compose.resources.getString
import resources.Res.string as PublishStrings
import resources.postingMessage

internal class MisskeyPublishDelegate(
    val logger: MyLogger,
) : org.koin.core.component.KoinComponent {
    /**
     * Returns a success result with the created note, or a failure result with only a message; the
     * logging and listener calls have no effect on the result.
     */
    suspend fun post(
        request: MisskeyPostRequest,
        uiListener: PostProgressListener?,
    ): MisskeyPostResult {
        val account = request.account
        val text = request.text
        val attachedFiles = request.attachedFiles
        val metadata = request.metadata
        val spoilerText = request.spoilerText

        logger.dd { "account=[${account.screenName}][${account.accountId}]" }

        val instance = MisskeyUtil2.getMisskeyInstance(account, logger)
        // A quote wins over a reply: with quoteId "x" and inReplyToStatusId "y", the note is sent
        // with renoteId "x" and no replyId.
        val replyToStatusId = if (metadata.quoteId != null) null else metadata.inReplyToStatusId
        // 添付ファイルをアップロード
        val hasSpoilerText = metadata.spoilerEnabled && (spoilerText != null && spoilerText.isNotEmpty())
        // Any active content warning forces the uploaded files to be marked sensitive as well.
        val sensitive = if (hasSpoilerText) true else metadata.sensitive

        return try {
            val totalCount = attachedFiles.size
            // Uploads run before the note is created, so a failed upload means no note is posted.
            val mediaIds = uploadMedias(account, attachedFiles, sensitive, instance, uiListener)
            logger.dd { "attachedFiles[${attachedFiles.size}] -> mediaIds[${mediaIds.joinToString { it }}]" }

            logger.dd { "post start" }
            val note = executePost(
                instance = instance,
                text = text,
                metadata = metadata,
                spoilerText = spoilerText.takeIf { hasSpoilerText },
                sensitive = sensitive,
                replyToStatusId = replyToStatusId,
                mediaIds = mediaIds,
            )

            // Both branches build the same result; only a post with media sends a final progress
            // step, e.g. three files report "(3/3)" with 3 of 3.
            if (totalCount == 0) {
                MisskeyPostResult(
                    true,
                    note.id,
                    note,
                    null,
                )
            } else {
                val postingString = getString(PublishStrings.postingMessage)
                val messageJpOrEn = postingString +
                        "(${totalCount}/${totalCount})"
                uiListener?.onProgress(messageJpOrEn, totalCount, totalCount)

                MisskeyPostResult(
                    true,
                    note.id,
                    note,
                    null,
                )
            }
        } catch (e: MisskeyException) {
            logger.ee(e)

            // Turns the exception into the message carried by the failed result.
            val converter = MisskeyExceptionToMessageConverter2()
            val result = converter.convert(e)
            logger.ee("投稿に失敗しました。")
            MisskeyPostResult(
                false,
                null,
                null,
                result.message,
            )
        }
    }

    private suspend fun executePost(
        instance: Misskey,
        text: String,
        metadata: MisskeyPostMetadata,
        spoilerText: String?,
        sensitive: Boolean,
        replyToStatusId: String?,
        mediaIds: List<String>,
    ): Note {
        val param = NotesCreateRequest()
        // Empty text is left unset rather than sent as an empty string, so a media-only note is
        // possible.
        if (text.isNotEmpty()) {
            param.text = text
        }
        param.replyId = replyToStatusId
        if (mediaIds.isNotEmpty()) {
            param.fileIds = mediaIds
        }
        param.cw = spoilerText
        param.visibility = metadata.visibility.rawValue
        param.localOnly = metadata.localOnly
        param.renoteId = metadata.quoteId
        param.channelId = metadata.channelId
        val result = instance.notes().create(param)
        // A missing response body is raised as a MisskeyException so that post's catch reports it
        // like any other API failure.
        val body = result.get() ?: throw MisskeyException(IllegalStateException("create note failed"))
        return body.createdNote
    }

    /**
     * Returns the file IDs in the same order as attachedFiles; an empty list makes no listener
     * calls and no uploads.
     */
    private suspend fun uploadMedias(
        account: TPAccount,
        attachedFiles: List<AttachedMediaInterface>,
        sensitive: Boolean,
        instance: Misskey,
        uiListener: PostProgressListener?,
    ): List<String> {
        val totalCount = attachedFiles.count()
        return buildList(attachedFiles.count()) {
            attachedFiles.forEachIndexed { index, item ->
                if (item.isVideo()) {
                    uiListener?.onProgress("Uploading... (video)", index, totalCount)
                } else {
                    // The label counts from 1 but the progress value is the zero-based index: the
                    // second of three images shows "image2/3" with value 1.
                    uiListener?.onProgress("Uploading... (image${index + 1}/$totalCount)", index, totalCount)
                }
                logger.ii("uploading...[${index + 1}/${attachedFiles.size}]")

                // Media
                val mediaId = uploadMedia(
                    account = account,
                    media = item as AttachedMedia,
                    index = index,
                    sensitive = sensitive,
                    instance = instance,
                    uiListener = uiListener,
                )
                add(mediaId)
            }
        }
    }

    private suspend fun uploadMedia(
        account: TPAccount,
        media: AttachedMedia,
        index: Int,
        sensitive: Boolean,
        instance: Misskey,
        uiListener: PostProgressListener?,
    ): String {
        // Passes this delegate's logger along with the arguments to uploadMediaImpl and returns
        // its media ID.
        return uploadMediaImpl(account, media, index, sensitive, instance, uiListener, logger)
    }
}
