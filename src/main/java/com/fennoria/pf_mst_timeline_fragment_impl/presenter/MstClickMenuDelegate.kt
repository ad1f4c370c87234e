/*
 * Builds the rows of a click popup menu for a Mastodon status: one row per user (the given user,
 * mentioned accounts and the account behind a boost), per hashtag and per media attachment. User
 * rows are deduplicated by screen name through a set held in this delegate, which every
 * user-adding method reads or fills. Clicking a row's main area acts and then closes the current
 * dialog. Clicking a row's right icon opens a submenu and leaves the dialog open.
 */
package com.fennoria.pf_mst_timeline_fragment_impl.presenter

import android.content.Context
import android.text.SpannableStringBuilder
import com.fennoria.core.repository.MstUserRepository
import com.fennoria.domain.FuncColor
import com.fennoria.domain.ColorLabel
import com.fennoria.domain.isBoost
import com.fennoria.domain.screenName
import com.fennoria.domain.ScreenNameUserWIN
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.TPIcons
import com.fennoria.icon_api.IconAlertDialogBuilder
import com.fennoria.icon_api.IconItem
import com.fennoria.pf_timeline_fragment_impl.PagerFragmentImpl
import com.fennoria.pf_timeline_fragment_impl.presenter.ShowMstHashtagSearchActivityPresenter
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.util.getGuessType
import com.fennoria.shared_core.util.appendWith
import jp.quasatro.util.MyLogger
import torvanix.api.entity.Account
import torvanix.api.entity.MediaAttachment
import torvanix.api.entity.Mention
import torvanix.api.entity.Status

class MstClickMenuDelegate(val f: PagerFragmentImpl) {
    private val logger: MyLogger = f.logger

    /**
     * Holds the screen names that already have a user row. Nothing here clears it, so the names
     * carry over to every menu built by the same delegate instance.
     */
    private val mData = ClickMenuData()

    inner class ClickMenuData {
        var userScreenNamesHash: HashSet<String> = hashSetOf()
    }

    /**
     * Adds a row for each mention whose acct is not yet in the set. Each acct is recorded as it is
     * added, so a mention repeated in the same list gets only one row.
     */
    private fun addMentionUsers(
        builder: IconAlertDialogBuilder,
        list: List<Mention>
    ) {
        for (mention in list) {
            val screenName = mention.acct
            if (mData.userScreenNamesHash.contains(screenName)) {
                continue
            }
            val screenNameUser = ScreenNameUserWIN(mention, f.tabAccountIdWIN.instanceName)
            mData.userScreenNamesHash.add(screenName)
            addUserMenuWithRightIconByScreenNameUser(builder, screenNameUser)
        }
    }

    private fun addUserIconItem(
        builder: IconAlertDialogBuilder,
        context: Context,
        screenNameUser: ScreenNameWIN,
        accountId: Long,
        account: Account?,
        action: () -> Unit
    ): IconItem {
        // The text is "@" plus the screen name. When the user's instance differs from the tab
        // account's instance, "@" plus that instance is appended at 0.8 relative size, so alice
        // from another server shows as @alice followed by a smaller @server.
        val menuText = SpannableStringBuilder().apply {
            append("@" + screenNameUser.screenName)
            if (screenNameUser.instanceName != f.tabAccountIdWIN.instanceName) {
                appendWith("@" + screenNameUser.instanceName).relativeSize(0.8f)
            }
        }
        // When no Account is passed, the account is looked up by id in the local cache. If that
        // also yields nothing, the avatar URL passed below is null.
        val account = account ?: MstUserRepository(logger, f.tabAccountIdWIN).getFromLocalCache(accountId)

        // The row color is the user's color label, keyed by the tab instance name and the id, or
        // the default menu color. The left label below looks up the same id under the view model's
        // tab instance name.
        val menuColor = ColorLabel.getUserColorOrDefaultMenuColor(f.tabAccountIdWIN.instanceName, accountId.toString(), FuncColor.view)
        val item = builder.addMenu(menuText, TPIcons.profile.icon, menuColor, onClick = action)

        // 色文字
        item.setLeftColorLabel(ColorLabel.getUserColor(f.pagerFragmentViewModel.tabAccountInstanceName, accountId.toString()))

        // アバター
        item.setLeftIconUrl(account?.avatar)
        item.setLeftIconRounded(TPConfig.useRoundedThumbnail.value)
        return item
    }

    /**
     * ユーザーのポップアップメニュー項目(右アイコン付き)
     *
     * @param builder ポップアップメニューだったり、セレクションダイアログだったり
     * @param screenNameUser スクリーンネーム/ユーザー情報
     */
    private fun addUserMenuWithRightIconByScreenNameUser(
        builder: IconAlertDialogBuilder,
        screenNameUser: ScreenNameUserWIN
    ) {
        val context = f.requireContext()
        // The trailing lambda is the row's main click, which opens the user's timeline and then
        // closes the dialog. The right icon instead opens the user submenu and keeps the dialog
        // open.
        addUserIconItem(
            builder,
            context,
            screenNameUser.screenNameWIN,
            screenNameUser.userId,
            screenNameUser.user
        ) onClick@{
            logger.dd("click: -> [" + screenNameUser.screenNameWIN + "]")
            ShowMstUserTimelinePresenter(f).showUserTimeline(screenNameUser, false)
            f.safeCloseCurrentDialog()
        }.setRightIcon(action = onRightClick@{
            logger.dd("right icon click -> [" + screenNameUser.screenNameWIN + "]")
            ShowMstUserSubMenuPresenter(f).showUserSubMenu(screenNameUser)
        })
    }

    /**
     * [ScreenNameUserWIN] インスタンスの生成
     */
    private fun makeScreenNameUser(user: Account): ScreenNameUserWIN {
        return ScreenNameUserWIN(user, f.tabAccountIdWIN.instanceName)
    }

    fun addHashtagItems(
        ab: IconAlertDialogBuilder,
        status: Status
    ) {
        // Adds one row per tag, in the status's tag order. Clicking a row searches the tag and
        // closes the dialog, while its right icon opens the tag submenu.
        for (tag in status.tags) {
            ab.addMenu("#" + tag.name, TPIcons.searchHashtag, onClick = {
                ShowMstHashtagSearchActivityPresenter(f).showHashtagSearchActivity(tag)
                f.safeCloseCurrentDialog()
            }).setRightIcon(action = onRightClick@{
                ShowMstHashtagSubActionMenuPresenter(f).showHashtagMenu(tag)
            })
        }
    }

    fun addURLMediaItems(ab: IconAlertDialogBuilder, status: Status) {
        // If there is no activity, no media rows are added at all.
        val fennoRiaActivity = f.fennoRiaActivity ?: return
        val showMediaUrlSubMenuAction: (url:String) -> Unit = { url ->
            ShowMstMediaUrlSubMenuPresenter(f).show(status, url)
        }
        val openMediaUrlAction: (url: String, index:Int) -> Unit = { url, index ->
            f.mediaUrlPresenter.openMediaForMastodon(f.requireActivity(), f, status, index)
            f.safeCloseCurrentDialog()
        }
        val urlClickAction = { url: String ->
            fennoRiaActivity.openExternalBrowser(url)
            f.safeCloseCurrentDialog()
        }
        // The index passed on is the attachment's position in mediaAttachments, so tapping the
        // third row opens the media viewer at index 2.
        status.mediaAttachments.forEachIndexed { index, attachment ->
            logger.dd("url menu[${attachment.url}]")
            when (getGuessType(attachment)) {
                // Visual media get a picture icon, the preview image as the left icon, an in-app
                // viewer on click and a submenu on the right icon.
                MediaAttachment.Type.Image,
                MediaAttachment.Type.Video,
                MediaAttachment.Type.Gifv -> {
                    ab.addMenu(attachment.url, TPIcons.picture, onClick = {
                        openMediaUrlAction(attachment.url, index)
                    }).setRightIcon(action = onRightClick@{
                        showMediaUrlSubMenuAction(attachment.url)
                    }).setLeftIconUrl(attachment.previewUrl)
                }
                // Audio and unknown attachments open their URL in the external browser and show
                // the site's favicon. They get no right icon.
                MediaAttachment.Type.Audio,
                MediaAttachment.Type.Unknown -> {
                    // other url
                    ab.addMenu(attachment.url, TPIcons.viewUrl, onClick = {
                        urlClickAction(attachment.url)
                    }).setFaviconBaseUrl(attachment.url)
                }
            }
        }
    }

    /**
     * Order matters here: the given user is added and recorded first, then the mentions, then the
     * boost account, so each later step skips names already listed.
     */
    fun addUserItems(
        ab: IconAlertDialogBuilder,
        user: Account?,
        status: Status,
        status2: Status?
    ) {
        addUserMenu(ab, user)
        addMentionUsers(ab, status.mentions)

        // ブーストの場合は、ブースト元のユーザーを追加
        status2?.let { actionStatus ->
            if (actionStatus.isBoost()) {
                // ブースト元のStatus
                actionStatus.account?.let {
                    val boostTargetScreenName = it.screenName
                    // The boost source account is added only when status2 is a boost that has an
                    // account whose screen name is not already listed.
                    if (!mData.userScreenNamesHash.contains(boostTargetScreenName)) {
                        // ブースト元ユーザーを追加
                        val screenNameUser = makeScreenNameUser(it)
                        mData.userScreenNamesHash.add(boostTargetScreenName)
                        addUserMenuWithRightIconByScreenNameUser(ab, screenNameUser)
                    }
                }
            }
        }
    }

    /**
     * A null user adds nothing. Otherwise the row is added without checking the set, and the name
     * is recorded only afterward, so later mention or boost steps skip it.
     */
    fun addUserMenu(ab: IconAlertDialogBuilder, user: Account?) {
        if (user == null) {
            return
        }
        val targetScreenName = user.screenName
        addUserMenuWithRightIconByScreenNameUser(ab, makeScreenNameUser(user))
        mData.userScreenNamesHash.add(targetScreenName)
    }

}
