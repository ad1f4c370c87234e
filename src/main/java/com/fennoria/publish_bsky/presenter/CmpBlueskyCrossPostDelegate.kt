/*
 * Builds a Bluesky preview post from draft text, attached media and the current account. With no
 * media, it extracts facets from the text, shows their display text instead of the raw text, and
 * looks up link-card data for the first link found, calling onStart just before that lookup. With
 * media, no facets or link card are computed. It then loads the posting user on the v0_2.a
 * context, falling back to placeholder values when none is found. It returns a UniversalPost
 * together with the link-card facet and the extracted facets in a BlueskyPreviewPost.
 */
package com.fennoria.publish_bsky.presenter

import com.fennoria.core.RenderMediaEntity
import com.fennoria.core.api.AttachedMediaInterface
import com.fennoria.core.universal_post.IconResOrUrl
import com.fennoria.core.universal_post.UniversalPost
import com.fennoria.core.universal_post.UniversalUser
import com.fennoria.core.util.AccountLoader
import com.fennoria.domain.ColorLabel
import com.fennoria.domain.InstanceName
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.publish_bsky.preview.BlueskyPreviewPost
import com.fennoria.publish_common.model.AttachedMedia
import com.fennoria.core.repository.LinkFacetRepository
import com.fennoria.core.repository.TPLinkFacet
import jp.quasatro.util.MyLogger
import jr.i_2
import kotlinx.coroutines.withContext
import lr.v0_2
import work.socialhub.kbsky.util.facet.FacetType
import work.socialhub.kbsky.util.facet.FacetUtil

class CmpBlueskyCrossPostDelegate(private val logger: MyLogger) {
    suspend fun createPreviewPost(
        textValue: String,
        displayText: String,
        attachedMediaList: List<AttachedMediaInterface>,
        currentAccount: TPAccount,
        onStart: () -> Unit
    ): BlueskyPreviewPost {

        // リンクカード用OGPデータ
        var alreadyKnownLinkCardFacet: TPLinkFacet? = null

        // Text shown in the preview; replaced by the facet display text when there is no media
        var messageText = textValue

        // リンク抽出
        val extractedFacets =
            if (attachedMediaList.isEmpty()) {
                // Facets are extracted only when there is no media, so a preview never combines a
                // link card with media; otherwise extractedFacets stays null and the raw text is
                // kept.
                val facets = FacetUtil.extractFacets(textValue)

                val externalLinkFacetList = facets.records.filter {
                    FacetType.Link == it.type
                }
                val externalLinkUrlList = externalLinkFacetList.map {
                    it.contentText
                }

                messageText = facets.displayText()

                logger.dd { "urls=" + externalLinkUrlList.joinToString(",") }

                // onStart fires only when a link exists, so it is skipped for plain text.
                if (externalLinkUrlList.isNotEmpty()) {
                    // リンクカード用OGPデータ取得用
                    val firstLinkUrl = externalLinkUrlList.first()

                    onStart()
                    val repository = LinkFacetRepository(logger)
                    // Only the first link is looked up; for text with two links, only the first
                    // gets a card, and the result may still be null.
                    alreadyKnownLinkCardFacet = repository.getFacetByURL(firstLinkUrl)
                }

                facets
            } else {
                null
            }

        // 投稿ユーザ
        val user = withContext(v0_2.a) {
            AccountLoader(logger, null).loadUserWrapOrNull(
                currentAccount.accountIdWIN,
                currentAccount.screenNameWIN,
                ServiceType.Bluesky
            )
        }
        // A missing user is only logged; the fields below fall back to "name" and no icon.
        if (user == null) {
            logger.ww("user not found. accountIdWIN=" + currentAccount.accountIdWIN)
        }
        // The status id is i_2.a.c().a() followed by the "preview" suffix.
        val post = UniversalPost(
            statusId = "${i_2.a.c().a()}preview",
            user = UniversalUser(
                name = user?.name ?: "name",
                screenName = user?.screenName ?: "name",
                iconResOrUrl = user?.avatarUrl
                    ?.let { IconResOrUrl.IconUrl(it) },
                userColor = ColorLabel.getUserColor(InstanceName.bsky_social, currentAccount.accountId.rawValue),
            ),
            messageForFetch = messageText,
            createdAt = i_2.a.c(),
            media = if (attachedMediaList.isEmpty()) {
                emptyList()
            } else {
                attachedMediaList
                    .map {
                        // Every attached item must be an AttachedMedia; any other type throws
                        // ClassCastException here.
                        it as AttachedMedia
                        // Appending mediaUpdatedTime as a query gives the same file path a
                        // different URI each time its update time changes.
                        RenderMediaEntity(
                            "${it.fullPathUri()}?${it.mediaUpdatedTime}"
                        )
                    }
            },
            bskyFacetList = null,
            bskyEmbed = null,
            isDeleted = true,
            isSocialAction = false,
            isMuted = false,
            serviceType = ServiceType.Bluesky
        )

        // The link facet is null when media is attached, when the text has no link, or when the
        // lookup found nothing.
        return BlueskyPreviewPost(post, alreadyKnownLinkCardFacet, extractedFacets)
    }
}
