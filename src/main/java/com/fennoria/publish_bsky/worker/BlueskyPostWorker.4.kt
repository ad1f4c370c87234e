package com.fennoria.publish_bsky.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.fennoria.core.repository.LinkFacetRepository
import com.fennoria.core.repository.TPLinkFacet
import com.fennoria.core_bsky.Bsky4JUtil
import com.fennoria.core_bsky.repository.BsGetPostRepository
import com.fennoria.domain.TPAccount
import com.fennoria.public_resource.R
import com.fennoria.publish_bsky.model.ThreadgateType
import com.fennoria.publish_bsky.model.ThreadgateValue
import com.fennoria.publish_common.model.AttachedMedia
import com.fennoria.shared_core.EventBus
import jp.quasatro.util.MyLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import work.socialhub.kbsky.api.entity.app.bsky.feed.FeedPostResponse
import work.socialhub.kbsky.model.app.bsky.embed.EmbedRecord
import work.socialhub.kbsky.model.com.atproto.repo.RepoStrongRef
import work.socialhub.kbsky.model.share.Blob
import work.socialhub.kbsky.util.facet.FacetList
import work.socialhub.kbsky.util.facet.FacetType

class BlueskyPostWorker(
    private val context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params), KoinComponent {

    private val logger: MyLogger = get()

    companion object {
        const val KEY_ACCOUNT_HASHKEY = "KEY_ACCOUNT_HASHKEY"
        const val KEY_TEXT = "KEY_TEXT"
        const val KEY_FACETS = "KEY_FACETS"
        const val KEY_LANGS = "KEY_LANGS"
        const val KEY_REPLY_TO_ID = "KEY_REPLY_TO_ID"
        const val KEY_QUOTE_TARGET_ID = "KEY_QUOTE_TARGET_ID"
        const val KEY_MEDIA_HASHKEYS = "KEY_MEDIA_HASHKEYS"
        const val KEY_REPLY_HIDE_THREAD = "KEY_REPLY_HIDE_THREAD"
        const val KEY_REPLY_VALUE_TYPE = "KEY_REPLY_VALUE_TYPE"
        const val KEY_REPLY_VALUE_FOLLOWING = "KEY_REPLY_VALUE_FOLLOWING"
        const val KEY_REPLY_VALUE_FOLLOWERS = "KEY_REPLY_VALUE_FOLLOWERS"
        const val KEY_REPLY_VALUE_LISTS = "KEY_REPLY_VALUE_LISTS"
        const val KEY_DISABLE_EMBEDDING = "KEY_DISABLE_EMBEDDING"
        const val KEY_DRAFT_KEY = "KEY_DRAFT_KEY"
    }

    private var mBlueskyException: Exception? = null
    var draftKey: Long = 0
    private var progressMax = 0

    private val accountHashKey: String?
        get() = inputData.getString(KEY_ACCOUNT_HASHKEY)

    private suspend fun getAccount(): TPAccount? {
        val account = AccountRepository(context).getFromHashKey(accountHashKey)
        if (account == null) {
            logger.ee("account not found [$accountHashKey]")
            return null
        }
        // Non-Bluesky accounts return null without logging, and doWork reports this as "account
        // not found".
        if (!account.isBlueskyAccount()) {
            return null
        }
        return account
    }

    private fun getText(): String {
        return inputData.getString(KEY_TEXT).orEmpty()
    }

    private fun getFacets(): FacetList {
        val json = inputData.getString(KEY_FACETS)
        return json.parseFacetList()
    }

    private fun getLangs(): List<String> {
        val csv = inputData.getString(KEY_LANGS).orEmpty()
        // Empty entries are dropped, so a missing or empty value yields an empty list.
        val list = csv.split(",").filter { it.isNotEmpty() }
        return list
    }

    private fun getMediaHashKeys(): ArrayList<AttachedMedia> {
        val csv = inputData.getString(KEY_MEDIA_HASHKEYS).orEmpty()
        val repository = AttachedFileRepository(context)
        // Hash keys with no stored file are silently dropped. An empty input still yields one
        // empty key, which the lookup handles.
        return csv.split(",").mapNotNull {
            repository.getFromHashKey(it)
        }.map { AttachedMedia(it) }.toCollection(arrayListOf())
    }

    private fun getReplyToId(): String? {
        val id = inputData.getString(KEY_REPLY_TO_ID)
        // An empty string is treated the same as absent, meaning not a reply.
        return id?.takeIf { it.isNotEmpty() }
    }

    private fun getQuoteTargetId(): String? {
        val id = inputData.getString(KEY_QUOTE_TARGET_ID)
        // An empty string is treated the same as absent, meaning no quote target.
        return id?.takeIf { it.isNotEmpty() }
    }

    private fun getReplyValue(): ThreadgateValue {
        val replyValueType = inputData.getString(KEY_REPLY_VALUE_TYPE)
        val replyValueFollowing = inputData.getBoolean(KEY_REPLY_VALUE_FOLLOWING, false)
        val replyValueFollowers = inputData.getBoolean(KEY_REPLY_VALUE_FOLLOWERS, false)
        // A missing list array means no list allowances.
        val replyValueLists = inputData.getStringArray(KEY_REPLY_VALUE_LISTS) ?: emptyArray()
        return ThreadgateValue(
            type = ThreadgateType.convert(replyValueType),
            allows = ThreadgateAllows(
                following = replyValueFollowing,
                followers = replyValueFollowers,
                lists = replyValueLists.toList(),
            )
        )
    }

    override suspend fun doWork(): Result {
        // Initialization runs first, because the worker may start in a fresh process before the
        // app is set up.
        FennoRiaInitializer(context).initialize()

        // チェック
        logger.dd("BskyPostWorker start")
        val account = getAccount()
            ?: return Result.failure(
                workDataOf("ERROR" to "account not found")
            )
        // 0 is treated as "no draft key", and the key is required, because progress events and
        // notifications are keyed by it.
        draftKey = inputData.getLong(KEY_DRAFT_KEY, 0)
        if (draftKey == 0L) {
            logger.ee("draftKey not found")
            return Result.failure(
                workDataOf("ERROR" to "draftKey not found"),
            )
        }

        // embedding の無効化と、Quote 先を外部jsonに保存する処理
        val isEmbeddingDisabled = inputData.getBoolean(KEY_DISABLE_EMBEDDING, false)
        val quoteTargetId = getQuoteTargetId()
        // Saving the quote URL runs before any upload or API call. If it fails, the worker stops
        // without posting anything.
        if (isEmbeddingDisabled && quoteTargetId != null) {
            val currentContent = getText()
            val saveResult = QuoteUrlRepository(context).saveQuoteUrl(
                statusId = quoteTargetId,
                currentContent = currentContent,
                accountAdapter = TPAccount.getAccountAdapter(account),
                ownerScreenNameString = account.screenName,
                statusTemplate = StatusTemplate(
                    dateTimeDisplayFormatByTemplate = DateTimeDisplayFormatByTemplate(),
                    lineSpacing = 0,
                )
            )
            if (saveResult.quoteUrl == null) {
                logger.ee("Quote URL保存に失敗しました")
                // The exception is recorded here, but this early return skips the notification
                // branch at the end of doWork.
                mBlueskyException = Exception(context.getString(R.string.main_activity_toast_quote_protected))
                return Result.failure(
                    workDataOf("ERROR" to "fail to save quote url")
                )
            }
        }

        val text = getText()
        val facets = getFacets()
        val langs = getLangs()
        val medias = getMediaHashKeys()
        val replyId = getReplyToId()
        val replyThreadgateValue = getReplyValue()
        val replyHideThread = inputData.getBoolean(KEY_REPLY_HIDE_THREAD, false)
        // The quote is embedded only when embedding is disabled, because that is the only path
        // that ran saveQuoteUrl above. Otherwise no record is attached even when a quote target
        // exists.
        val replyHideQuoteTargetId = if (isEmbeddingDisabled) { quoteTargetId } else { null }
        startPost(account, facets, medias, replyId, langs, text, replyHideQuoteTargetId, replyThreadgateValue, replyHideThread)
        // Success is decided only by whether startPost recorded an exception. The returned
        // response is not checked.
        return if (mBlueskyException == null) {
            logger.dd("投稿完了")
            Result.success()
        } else {
            // An error notification is shown only when the preference allows it. The work result
            // is a failure either way.
            val notifyErrorOnFailedTweet = mPrefRepository.notifyErrorOnFailedTweet
            if (notifyErrorOnFailedTweet) {
                notifyErrorOnFailedTweet(mBlueskyException)
            }

            Result.failure(
                workDataOf(
                    "ERROR" to "fail to bluesky post",
                    "requestUrl" to mBlueskyException.toString(),
                )
            )
        }
    }

    private suspend fun startPost(
        account: TPAccount,
        facets: FacetList,
        attachedFiles: ArrayList<AttachedMedia>,
        replyToStatusId: String?,
        langs: List<String>?,
        text: String,
        replyHideQuoteTargetId: String?,
        replyThreadgateValue: ThreadgateValue,
        replyHideThread: Boolean
    ): FeedPostResponse? {
        val screenName = account.screenName
        val accountId = account.accountId
        logger.dd("account=[$screenName][$accountId]")
        val win = account.accountIdWIN

        // 処理開始
        logger.dd("post start")

        val postResponse = try {
            // media
            val mediaIds = if (attachedFiles.isEmpty()) {
                emptyList<Blob>()
            } else {
                // uploading メッセージ
                getNotificationPresenter().publishProgress("Uploading...", progressMax, progressMax)
                getEventBus().sendPostProgressMessageIfPresent(draftKey, "Uploading...")

                uploadMedias(attachedFiles, win).also {
                    // progressMax is set only after media uploads finish, so the "Uploading..."
                    // progress before it shows 0 of 0. It stays 0 for text-only posts. Example:
                    // two uploaded blobs give progressMax 3.
                    progressMax = it.size + 1
                }
            }
            logger.dd("attachedFiles[${attachedFiles.size}] -> mediaIds[${mediaIds.joinToString()}]")

            // メンションの解決
            val mentionMap = LinkedHashMap<String, String>()
            // Each Mention facet's handle is resolved into mentionMap with retry, in facet order.
            // richTextFacets needs the complete map, so it must be built after this loop.
            facets.records.filter { it.type == FacetType.Mention }.map { it.displayText }.forEach {
                val handle = it
                getNotificationPresenter().publishProgress("Resolving mentions...", progressMax, progressMax)
                getEventBus().sendPostProgressMessageIfPresent(draftKey, "Resolving mentions...")
                Bsky4JUtil.executeWithAutoRetry(win, logger) {
                    startPostStatus(mentionMap, handle)
                }
            }
            val richTextFacets = facets.richTextFacets(mentionMap)

            // リンク情報収集処理 (画像がない場合のみ)
            var externalThumbUploadedBlob: Blob? = null
            // A link card is built only when no media was uploaded, and it uses only the first
            // Link facet. A failed lookup leaves the card null, and the post still goes out.
            val facet: TPLinkFacet? = if (mediaIds.isEmpty()) {
                val url = facets.records.filter { it.type == FacetType.Link }.map { it.contentText }.firstOrNull()
                if (url == null) {
                    logger.dd("facet: no url")
                    null
                } else {
                    logger.dd("facet: url[$url]")
                    getNotificationPresenter().publishProgress("Resolving link info...", progressMax, progressMax)
                    getEventBus().sendPostProgressMessageIfPresent(draftKey, "Resolving link info...")
                    val linkFacet = LinkFacetRepository(logger).getFacetByURL(url)
                    if (linkFacet == null) {
                        logger.ee("facet: 取得に失敗しました($url)") // エラーだが投稿は続ける
                    } else {
                        logger.dd("facet: title[" + linkFacet.title + "], description[" + linkFacet.description + "], thumbnail[" + linkFacet.thumbnail + "]")

                        // thumbnail がある場合は、ダウンロードしてアップロードする
                        if (linkFacet.thumbnail != null) {
                            logger.dd("画像があるのでダウンロードしてアップロードする: " + linkFacet.thumbnail)
                            externalThumbUploadedBlob = downloadAndUploadLinkThumbnail(win, linkFacet)
                        }
                    }
                    linkFacet
                }
            } else {
                logger.dd("facet: 画像があるので URL 展開しない")
                null
            }

            val reply = replyToStatusId?.let {
                getNotificationPresenter().publishProgress("Resolving in-reply-to...", progressMax, progressMax)
                getEventBus().sendPostProgressMessageIfPresent(draftKey, "Resolving in-reply-to...")
                BsGetPostRepository(win, logger).loadFromCacheOrAPI(it)
            }

            val record = replyHideQuoteTargetId?.let {
                getNotificationPresenter().publishProgress("Resolving quote...", progressMax, progressMax)
                getEventBus().sendPostProgressMessageIfPresent(draftKey, "Resolving quote...")
                BsGetPostRepository(win, logger).loadFromCacheOrAPI(it)
            }?.let {
                EmbedRecord().apply {
                    // uri and cid must both be present on the loaded post. If either is null, this
                    // throws, and the catch below turns that into a failed post.
                    this.record = RepoStrongRef(it.uri!!, it.cid!!)
                }
            }

            getNotificationPresenter().publishProgress("Sending...", progressMax, progressMax)
            getEventBus().sendPostProgressMessageIfPresent(draftKey, context.getString(R.string.write_view_sending))
            val response = Bsky4JUtil.executeWithAutoRetry(win, logger) {
                startPostStatusResponse(facets, richTextFacets, mediaIds, attachedFiles, record, facet, reply, langs, text, externalThumbUploadedBlob)
            }

            // 返信でなく、返信制限がある場合は threadgate を投稿する
            if (replyToStatusId == null && replyThreadgateValue.type != ThreadgateType.Everybody) {
                // Progress max becomes one more than the media-phase maximum, so the threadgate
                // step shows as a later step. Example: two uploads give progressMax 3, and this
                // step shows 4 of 4.
                getNotificationPresenter().publishProgress("Sending...", progressMax + 1, progressMax + 1)
                getEventBus().sendPostProgressMessageIfPresent(draftKey, context.getString(R.string.write_view_sending))

                // threadgate
                logger.dd("threadgate 投稿開始")
                val responseThreadgate = postThreadgate(win, response, replyThreadgateValue)
                logger.dd("threadgate 投稿完了[" + responseThreadgate.data.uri + "]")
            }

            // 返信でなく、postgate 指定がある場合は postgate を投稿する
            if (replyToStatusId == null && replyHideThread) {
                // The postgate step uses progressMax + 2, one step past the threadgate, even when
                // no threadgate was posted.
                getNotificationPresenter().publishProgress("Sending...", progressMax + 2, progressMax + 2)
                getEventBus().sendPostProgressMessageIfPresent(draftKey, context.getString(R.string.write_view_sending))

                // postgate
                logger.dd("postgate 投稿開始")
                val responsePostgate = postPostgate(win, response)
                logger.dd("postgate 投稿完了[" + responsePostgate.data.uri + "]")
            }

            // 投稿完了
            response.data
        } catch (e: Exception) {
            logger.ee(e)
            mBlueskyException = e

            logger.ee("投稿に失敗しました。")
            null
        }

        // With no media, progressMax is still 0, so the final progress update is skipped.
        if (progressMax == 0) {
            return postResponse
        }
        getNotificationPresenter().publishProgress("Sending...", progressMax, progressMax)
        getEventBus().sendPostProgressMessageIfPresent(draftKey, context.getString(R.string.write_view_sending))
        return postResponse
    }

    private fun getEventBus(): EventBus {
        return MyApplication.getEventBus()
    }

    private fun getNotificationPresenter(): BlueskyPostWorkerNotificationPresenter {
        return BlueskyPostWorkerNotificationPresenter(draftKey)
    }
}
