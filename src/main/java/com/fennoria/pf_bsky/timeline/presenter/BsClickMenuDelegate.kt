/*
 * Builds the rows of a post's click menu on a Bluesky timeline, all added to an
 * IconAlertDialogBuilder that the caller passes to addUserItems, addHashtagItems and
 * addURLMediaItems. Each row's click handler opens a screen through LaunchBsMainActivityPresenter,
 * opens media or an external browser, and then closes the current dialog. Each right icon instead
 * opens a sub-menu presenter and leaves the dialog open. User rows are de-duplicated by account
 * through mData, which lives as long as this delegate, so a user added in an earlier call is
 * skipped in later ones.
 */
package com.fennoria.pf_bsky.timeline.presenter

import android.content.Context

import com.fennoria.core_bsky.BsRenderMediaUtil
import com.fennoria.core_bsky.handleWithoutDefaultDomain
import com.fennoria.core_bsky.screenNameWIN
import com.fennoria.core_bsky.presenter.LaunchBsMainActivityPresenter
import com.fennoria.domain.ColorLabel
import com.fennoria.domain.FuncColor
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.TPIcons
import com.fennoria.icon_api.IconAlertDialogBuilder
import com.fennoria.icon_api.IconItem
import com.fennoria.icon_api.MenuIcon
import com.fennoria.pf_bsky.MediaUrlPresenterBlueskyWrapper
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.public_resource.R
import com.fennoria.shared_api.RenderMediaEntity
import com.fennoria.shared_core.TPConfig

import java.util.HashSet

import jp.quasatro.util.MyLogger
import jp.quasatro.util.headingTextWithDots

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic
import work.socialhub.kbsky.model.app.bsky.embed.EmbedRecordView
import work.socialhub.kbsky.model.app.bsky.embed.EmbedRecordViewRecord
import work.socialhub.kbsky.model.app.bsky.embed.EmbedRecordWithMediaView
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost
import work.socialhub.kbsky.model.app.bsky.richtext.RichtextFacetTag

class BsClickMenuDelegate(private val f: PagerFragmentImpl, private val viewModel: BsTimelineViewModel) {
    private val logger: MyLogger = f.logger

    inner class ClickMenuData {
        /**
         * Holds the toAcct keys of users that already have a row. Only addUserMenu reads or adds
         * to it, and no method here removes entries.
         */
        var userScreenNamesHash = HashSet<String>()
    }

    private val mData = ClickMenuData()

    /**
     * Returns the created item so the caller can attach a right icon. The menu icon color comes
     * from f.tabAccountIdWIN.instanceName, while the left color label comes from
     * f.pagerFragmentViewModel.tabAccountInstanceName.
     */
    private fun addUserIconItem(
        builder: IconAlertDialogBuilder,
        activity: Context,
        screenName: ScreenNameWIN,
        userId: String,
        user: ActorDefsProfileViewBasic,
        onClick: () -> Unit,
    ): IconItem {
        val title = "@" + user.handleWithoutDefaultDomain
        val color = ColorLabel.getUserColorOrDefaultMenuColor(
            f.tabAccountIdWIN.instanceName,
            userId,
            FuncColor.view
        )
        val item = builder.addMenu(MenuIcon(TPIcons.profile.icon, color), title, onClick)

        item.setLeftColorLabel(
            ColorLabel.getUserColor(
                f.pagerFragmentViewModel.tabAccountInstanceName,
                userId,
            ),
        )
        item.setLeftIconUrl(user.avatar)
        item.setLeftIconRounded(TPConfig.useRoundedThumbnail.value)
        return item
    }

    /**
     * A row click opens the user's timeline with showTopMenu = false and closes the dialog. The
     * right icon opens the user sub-menu without closing it.
     */
    private fun addUserMenuWithRightIconByScreenNameUser(
        ab: IconAlertDialogBuilder,
        screenNameUser: ScreenNameBsUserBasicWIN)
    {
        addUserIconItem(
            builder = ab,
            activity = f.requireContext(),
            screenName = screenNameUser.screenNameWIN,
            userId = screenNameUser.userId,
            user = screenNameUser.user,
            onClick = {
                logger.dd { "click: -> [" + screenNameUser.screenNameWIN + "]" }
                f.fennoRiaActivity!!.run {
                    LaunchBsMainActivityPresenter(this, f.tabAccountIdWIN)
                        .showUserTimeline(screenNameUser.userId, screenNameUser.screenNameWIN, showTopMenu = false)
                }
                f.safeCloseCurrentDialog()
            }).setRightIcon {
                logger.dd { "right icon click -> [" + screenNameUser.screenNameWIN + "]" }
                ShowBsUserSubMenuPresenter(f, viewModel).showUserSubMenu(screenNameUser)
        }
    }

    private fun makeScreenNameUser(basic: ActorDefsProfileViewBasic): ScreenNameBsUserBasicWIN {
        return ScreenNameBsUserBasicWIN(basic)
    }

    /**
     * Walks the post record's facets and makes one row per RichtextFacetTag feature with a
     * non-empty tag. A null record, facet list or feature list adds no rows, and the same tag
     * appearing twice gives two rows.
     */
    fun addHashtagItems(ab: IconAlertDialogBuilder, status: FeedDefsFeedViewPost) {
        status.post.record?.asFeedPost?.facets?.forEach { facet ->
            facet.features?.forEach { feature ->
                if (feature is RichtextFacetTag) {
                    val hashtag = feature.tag
                    if (hashtag.isNotEmpty()) {
                        // The label and the search query both carry a leading "#", so a tag "cats"
                        // searches for "#cats".
                        ab.addMenu(MenuIcon(TPIcons.searchHashtag), "#$hashtag") {
                            f.fennoRiaActivity!!.run {
                                LaunchBsMainActivityPresenter(this, f.tabAccountIdWIN)
                                    .showSearch("#$hashtag", query2 = null)
                            }
                            f.safeCloseCurrentDialog()
                        }.setRightIcon {
                            ShowBsHashtagSubMenuPresenter(f).show(hashtag, status.post.author)
                        }
                    }
                }
            }
        }
    }

    fun addURLMediaItems(
        ab: IconAlertDialogBuilder,
        status: FeedDefsFeedViewPost,
    ) {
        // Adds nothing if no media entities are found or the fragment has no activity.
        val entities = BsRenderMediaUtil.collectRenderMediaEntities(status) ?: return
        val fennoRiaActivity = f.fennoRiaActivity ?: return

        // 画像URLをタップしたときの処理
        val onMediaClick = fun(_: String, index: Int) {
            val urlStr = entities[index].url
            val mediaUrlPresenterBluesky = MediaUrlPresenterBlueskyWrapper(f.mediaUrlPresenter)
            mediaUrlPresenterBluesky.openMediaForBluesky(f.requireActivity(), f, urlStr, entities, status)
            f.safeCloseCurrentDialog()
        }

        // 画像URLの🔎アイコンをタップしたときの処理
        val onMediaRightIconClick = fun(url: String) {
            // Because the url comes from entities, a match is found. If two entities share a URL,
            // the first one's index is used.
            val mediaIndex = entities.indexOfFirst { it.url == url }
            ShowBsMediaUrlSubMenuPresenter(f).show(status, mediaIndex)
        }

        // 画像以外のURLをタップしたときの処理
        val onWebUrlClick = fun(url: String) {
            fennoRiaActivity.openExternalBrowser(url)
            f.safeCloseCurrentDialog()
        }

        // URLごとのメニュー項目を追加する
        entities.forEachIndexed { index, entity ->
            logger.dd { "url menu[${entity.url}]" }

            // An empty alt text counts as missing, so "" falls back to the URL. Whichever text is
            // chosen then goes through headingTextWithDots(30).
            val title = (entity.extAltText?.let { if (0 < it.length) it else null } ?: entity.url).headingTextWithDots(30)

            // Photo, AnimatedGif and Video get a thumbnail from their URL and a sub-menu icon.
            // Web, APNG and Unknown only open the URL in an external browser and show a favicon.
            when (entity.type) {
                RenderMediaEntity.Type.Photo,
                RenderMediaEntity.Type.AnimatedGif,
                RenderMediaEntity.Type.Video -> {
                    ab.addMenu(MenuIcon(TPIcons.picture), title) {
                        onMediaClick(entity.url, index)
                    }
                        .setRightIcon {
                            onMediaRightIconClick(entity.url)
                        }
                        .setLeftIconUrl(entity.url)
                }

                RenderMediaEntity.Type.Web,
                RenderMediaEntity.Type.APNG,
                RenderMediaEntity.Type.Unknown -> {
                    ab.addMenu(MenuIcon(TPIcons.viewUrl), title) {
                        onWebUrlClick(entity.url)
                    }
                        .setFaviconBaseUrl(entity.url)
                }
            }
        }
    }

    /**
     * Rows go in this order: the given user, the parent post's author, the reposter and the quoted
     * post's author. Because addUserMenu skips known accounts, a user who replies to themselves
     * appears only once.
     */
    fun addUserItems(
        ab: IconAlertDialogBuilder,
        screenNameUserBasicWIN: ActorDefsProfileViewBasic?,
        feed: FeedDefsFeedViewPost,
    ) {
        // ユーザ情報
        addUserMenu(ab, screenNameUserBasicWIN)

        // リプライ先のユーザ情報
        val albumArtistUserBasic = viewModel.getParentOrRequest(feed, isList = false)
        // No row is added when getParentOrRequest gives null.
        addUserMenu(ab, albumArtistUserBasic?.author)

        // retweetしたユーザ情報
        val retweetUserBasic = feed.reason?.asReasonRepost?.by
        if (retweetUserBasic != null) {
            addUserMenu(ab, retweetUserBasic)
        }

        // 引用ツイートのツイート情報
        val embed = feed.post.embed
        val record = if (embed is EmbedRecordView) {
            embed.record!!
        } else if (embed is EmbedRecordWithMediaView) {
            embed.record!!.record!!
        } else {
            null
        }
        // Only an EmbedRecordViewRecord supplies an author, so other embedded record kinds add no
        // row.
        if (record is EmbedRecordViewRecord) {
            record.author?.let { quotedStatusAuthor ->
                addUserMenu(ab, quotedStatusAuthor)
            }
        }

        // リストにメンバ追加
        if (screenNameUserBasicWIN != null) {
            ab.addMenu(MenuIcon(TPIcons.addToList), R.string.menu_add_list) {
                BsListMemberPresenter(f, viewModel.listInfo)
                    .addListMember(screenNameUserBasicWIN)
            }
        }
    }

    /**
     * A null user adds nothing. The key is checked before the row is added and recorded right
     * after, so later calls with the same account are ignored.
     */
    fun addUserMenu(ab: IconAlertDialogBuilder, screenNameUserBasicWIN: ActorDefsProfileViewBasic?) {
        val user = screenNameUserBasicWIN ?: return
        val su = makeScreenNameUser(user)
        if (!mData.userScreenNamesHash.contains(user.screenNameWIN.toAcct)) {
            addUserMenuWithRightIconByScreenNameUser(ab, su)
            mData.userScreenNamesHash.add(user.screenNameWIN.toAcct)
        }
    }

}
