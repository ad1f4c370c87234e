/*
 * Publishes a new Mastodon status, or edits an existing one, for a given account. post() first
 * uploads each attached media item in turn through uploadMedias, collecting the server's media IDs
 * in order. It then loads the instance info so MstInstanceCompatChecker can decide which quote
 * fields to send, and sends either an edit or a new status inside a rate-limit wrapper. The
 * PostProgressListener gets a message before each upload and one final message after success when
 * media were attached. A MastodonException thrown anywhere in the try block, uploads included,
 * becomes a failed MastodonPostResult, while other exceptions propagate to the caller.
 */
package com.fennoria.publish_mst.delegate

import com.fennoria.core.api.crosspost.PostProgressListener
import com.fennoria.core_fediverse.LastMastodonRequestDelegate
import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.core_fediverse.MastodonExceptionToMessageConverter2
import com.fennoria.core_fediverse.MstInstanceCompatChecker
import com.fennoria.core_fediverse.loadMstInstanceInfoAsyncOrNull
import com.fennoria.domain.AttachedMediaInterface
import com.fennoria.domain.TPAccount
import com.fennoria.publish_common.model.AttachedMedia
import com.fennoria.publish_mst.model.MastodonPostRequest
import com.fennoria.publish_mst.model.MastodonPostResult
import jp.quasatro.util.MyLogger
import torvanix.api.entity.Instance
import torvanix.api.exception.MastodonException
import org.jetbrains.compose.resources.getString
import org.koin.core.component.KoinComponent
import resources.Res
import resources.common_progress_post_fediverse_success

/**
 * The logger is handed to every media upload and to each LastMastodonRequestDelegate, so all steps
 * of one post log through the same instance.
 */
class MastodonPublishDelegate(
    val logger: MyLogger,
) : KoinComponent {
    companion object {
        private fun postStartMessage() = "post start"

        private fun formatAttachedFilesAndMediaIds(
            attachedFiles: List<AttachedMediaInterface>,
            mediaIds: List<String>,
        ): String {
            // joinToString uses its default ", " separator, so two files uploaded as IDs 11 and 12
            // log as "attachedFiles[2] -> mediaIds[11, 12]".
            return "attachedFiles[${attachedFiles.size}] -> mediaIds[${mediaIds.joinToString { it }}]"
        }

        private fun accountDescription(account: TPAccount) = "account=[${account.screenName}][${account.accountId}]"

        private fun instanceInfoMessage(
            instanceInfo: Instance?,
            mstInstanceCompatChecker: MstInstanceCompatChecker,
        ) = "instanceInfo loaded: ${instanceInfo?.title}, officialQuoteSupported[${mstInstanceCompatChecker.officialQuoteSupported}]"
    }

    private suspend fun uploadMedia(
        account: TPAccount,
        attachedMedia: AttachedMedia,
        listener: PostProgressListener,
    ): String =
        com.fennoria.publish_mst.delegate.uploadMediaImpl(
            account,
            attachedMedia,
            listener,
            logger,
        )

    /**
     * Uploads run one after another, so the returned IDs keep the order of attachedMedias; an
     * empty list returns an empty list and sends no progress.
     */
    private suspend fun uploadMedias(
        account: TPAccount,
        attachedMedias: List<AttachedMediaInterface>,
        listener: PostProgressListener,
    ): List<String> {
        val mediaIds: MutableList<String> = mutableListOf()
        val total = attachedMedias.size
        attachedMedias.forEachIndexed { index, attachedMedia ->
            when {
                attachedMedia.isVideo() -> {
                    listener.onProgress(
                        """Uploading... (video)""",
                        index,
                        total,
                    )
                }
                else -> {
                    // The progress index is zero-based while the label is one-based: with three
                    // images, the second reports "image2/3" with index 1 and total 3.
                    listener.onProgress("Uploading... (image${index + 1}/$total)", index, total)
                }
            }
            logger.ii("uploading...[${index + 1}/${attachedMedias.size}]")
            mediaIds += uploadMedia(
                account,
                attachedMedia as AttachedMedia,
                listener,
            )
        }
        return mediaIds
    }

    suspend fun post(
        postRequest: MastodonPostRequest,
        listener: PostProgressListener,
    ): MastodonPostResult {
        val account = postRequest.account
        val status = postRequest.text
        val attachedMedias = postRequest.attachedFiles
        val setting = postRequest.metadata
        // Spoiler text is sent only when the spoiler is enabled and the text is non-empty.
        val spoilerText = postRequest.spoilerText.takeIf { setting.spoilerEnabled && !it.isNullOrEmpty() }
        val idempotencyKey = postRequest.idempotencyKey

        logger.dd { accountDescription(account) }
        val client = TorvanixUtil2.getMastodonClient(account, logger)

        // リプライ先の指定
        val inReplyToId = when {
            setting.quoteId != null -> null // 引用の場合はリプライとみなさない
            else -> setting.inReplyToStatusId
        }

        // A spoiler forces the post to be sensitive: with the spoiler enabled and text "CW",
        // sensitive is true even if setting.sensitive is false.
        val sensitive = when {
            spoilerText != null -> true
            else -> setting.sensitive
        }

        try {
            val totalMediaCount = attachedMedias.size
            val mediaIds = uploadMedias(account, attachedMedias, listener)
                .also { logger.dd { formatAttachedFilesAndMediaIds(attachedMedias, it) } }

            // The info may be null, and the checker is built from whatever value comes back.
            val instanceInfo = loadMstInstanceInfoAsyncOrNull(account.instanceName, logger, false)
            val mstInstanceCompatChecker = MstInstanceCompatChecker(logger, instanceInfo)
                .also { logger.dd { instanceInfoMessage(instanceInfo, it) } }

            logger.dd { postStartMessage() }

            // 投稿またはステータス編集
            val editStatusId = setting.editStatusId
            val postedStatus = when {
                // The edit call sends setting.spoilerText as stored rather than the filtered
                // spoilerText, and it carries no reply target, visibility, quote or idempotency
                // key.
                editStatusId != null -> {
                    val lastMastodonRequestDelegate = LastMastodonRequestDelegate(logger)
                    lastMastodonRequestDelegate.withProfileRateLimit(null, "editStatus") {
                        client
                            .statuses
                            .editStatus(
                                editStatusId,
                                status,
                                setting.spoilerText,
                                sensitive,
                                mediaIds.toMutableList(),
                            )
                            .execute()
                    }
                }

                else -> {
                    val lastMastodonRequestDelegate = LastMastodonRequestDelegate(logger)
                    lastMastodonRequestDelegate.withProfileRateLimit(null, "postStatus") {
                        client
                            .statuses
                            .postStatus(
                                status,
                                inReplyToId,
                                mediaIds.toMutableList(),
                                sensitive,
                                spoilerText,
                                setting.visibility,
                                if (mstInstanceCompatChecker.quoteTootOfFedibirdSupported) setting.quoteId else null,
                                if (mstInstanceCompatChecker.officialQuoteSupported) setting.quoteId else null,
                                if (mstInstanceCompatChecker.officialQuoteSupported) setting.quoteApprovalPolicy.apiValue else null,
                                idempotencyKey,
                            )
                            .execute()
                    }
                }
            }

            // This shadows the outer status, which held the text, with the status the server
            // returned.
            val status = postedStatus.value

            // Progress Bar 進捗100%
            if (totalMediaCount != 0) {
                listener.onProgress(
                    getString(Res.string.common_progress_post_fediverse_success)
                            + """(${attachedMedias.size}/${attachedMedias.size})""",
                    totalMediaCount,
                    totalMediaCount,
                )
            }

            // On success the result carries the status URL and the returned status, with no error
            // message.
            return@post MastodonPostResult(
                true,
                status.url,
                status,
                null,
            )
        } catch (e: MastodonException) {
            logger.ee(e)

            // On failure only the converted message is returned; the URL and status fields are
            // null.
            val exceptionToMessageConverter = MastodonExceptionToMessageConverter2()
            val result = exceptionToMessageConverter.convert(e)
            logger.ee("投稿に失敗しました。")
            return@post MastodonPostResult(
                false,
                null,
                null,
                result.message,
            )
        }
    }
}
