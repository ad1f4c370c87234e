/*
 * Builds an in-app preview of a Mastodon post before it is published. The account's user profile
 * and the instance's custom emoji list are loaded on the IO dispatcher. Only the emojis whose
 * shortcodes occur in the name plus post text are kept and attached to both the user and the post.
 * Attachments become media entities, and everything is wrapped in a MastodonPreviewPost with a
 * flag saying whether any custom emoji matched.
 */
package com.fennoria.publish_fediverse.presenter

import com.fennoria.core.RenderMediaEntity
import com.fennoria.core.api.AttachedMediaInterface
import com.fennoria.core.universal_post.IconResOrUrl
import com.fennoria.core.universal_post.UniversalPost
import com.fennoria.core.universal_post.UniversalUser
import com.fennoria.core.util.AccountLoader
import com.fennoria.core_fediverse.MstEmojisRepository
import com.fennoria.core_fediverse.MstUtil2
import com.fennoria.domain.ColorLabel
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.publish_common.model.AttachedMedia
import com.fennoria.publish_fediverse.preview.MastodonPreviewPost

import jp.quasatro.util.MyLogger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.datetime.Clock

class CmpMastodonCrossPostDelegate(
        private val logger: MyLogger,
) {

    suspend fun createPreviewPost(
            text: String,
            quotedText: String?,
            attachedMediaList: List<AttachedMediaInterface>,
            account: TPAccount,
            onUpdated: () -> Unit,
    ): MastodonPreviewPost {

        // ユーザ名
        val myAccountIdWIN = account.accountIdWIN
        val user = withContext(Dispatchers.IO) {
            AccountLoader(logger, null).loadUserWrapOrNull(myAccountIdWIN, account.screenNameWIN, ServiceType.Mastodon)
        }
        // If the user cannot be loaded, a placeholder name is shown, and the screen name falls
        // back to the account's own.
        val userName = user?.name ?: "your user name"
        // ユーザ名＋投稿文
        val textAll = "$userName " + (if (quotedText != null) "$quotedText " else "") + text
        val shortCodeList =
                MstUtil2.extractEmojiShortCodeList(textAll, ServiceType.Mastodon)
        // カスタム絵文字の一覧を取得する(失敗時は空)
        val instanceName = account.instanceName
        val allEmojis = withContext(Dispatchers.IO) {
            try {
                MstEmojisRepository(logger, instanceName).loadAsyncAsTPEmoji(false)
            } catch (e: Exception) {
                logger.ee(e)
                listOf()
            }
        }
        logger.dd {
            "allEmojis=" + allEmojis.size +
                    ", shortCodeList(" + shortCodeList.size + ")=" +
                    shortCodeList.joinToString(",") +
                    ", user[" + user?.name + "]"
        }
        val filledEmojiForTargetList = allEmojis.filter { it.shortcode in shortCodeList }

        // True when at least one shortcode in the text matched an emoji from the instance.
        val isCustomEmojiTakenInto = filledEmojiForTargetList.isNotEmpty()
        val userUadrw = UniversalUser(
            userName,
            screenName = user?.screenName ?: account.screenName.rawValue,
            iconResOrUrl = user?.avatarUrl?.let { IconResOrUrl.IconUrl(it) },
            userColor = ColorLabel.getUserColor(
                    instanceName,
                    myAccountIdWIN.accountId.rawValue,
            ),
            filledEmojiForTargetList,
        )

        // メディア(添付画像等)
        val finalAttachedMediaList = attachedMediaList
        val attachedMediaEntities = if (finalAttachedMediaList.isEmpty()) {
            listOf()
        } else {
            finalAttachedMediaList.map {
                // Every item must be an AttachedMedia; any other implementation throws
                // ClassCastException here.
                it as AttachedMedia
                val fullPath = it.fullPathUri()
                val urlParam = "$fullPath?${it.mediaUpdatedTime}"
                val dummyEntity = RenderMediaEntity(urlParam)
                dummyEntity
            }
        }
        // The id "preview" is fixed, createdAt is the current time, and the spoiler, sensitive,
        // video and GIF fields are left off.
        val demoPost = UniversalPost(
                id = "preview",
                user = userUadrw,
                quotedText = quotedText,
                text = text,
                createdAt = Clock.System.now(),
                medias = attachedMediaEntities,
                editedAt = null,
                spoilerText = null,
                isSensitive = false,
                hasVideo = false,
                hasGif = false,
                serviceType = ServiceType.Mastodon,
                emojis = filledEmojiForTargetList,
        )
        return MastodonPreviewPost(demoPost, isCustomEmojiTakenInto)
    }

}
