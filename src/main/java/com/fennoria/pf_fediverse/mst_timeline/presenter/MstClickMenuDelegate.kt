/*
 * Fills an icon dialog builder with menu rows for a tapped Mastodon status: its hashtags, its
 * media attachments, and the users involved (target user, mentions, and the account of a boosted
 * column status). Tapping a row opens a timeline, a hashtag search, a media viewer or the external
 * browser, and most of these then close the current dialog. Tapping a row's right icon opens a
 * sub-menu presenter instead and leaves the dialog open. A set of screen names shared by the user
 * methods records who already has a row, and nothing in this class empties it, so it persists
 * across calls on one delegate.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import com.fennoria.pf_mst_timeline_fragment_impl.presenter.ShowMstUserTimelinePresenter
import com.fennoria.pf_timeline_fragment_impl.presenter.ShowMstHashtagSearchActivityPresenter
import android.content.Context
import android.text.SpannableStringBuilder
import com.fennoria.core.FennoRiaInterface
import com.fennoria.core_fediverse.repository.MstUserRepository
import com.fennoria.core_fediverse.util.getGuessType
import com.fennoria.domain.ColorLabel
import com.fennoria.domain.FuncColor
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.TPIcons
import com.fennoria.domain_fediverse.getScreenName
import com.fennoria.domain_fediverse.isBoost
import com.fennoria.icon_api.IconAlertDialogBuilder
import com.fennoria.icon_api.IconItem
import com.fennoria.icon_api.MenuIcon
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_fediverse.MediaUrlPresenterMastodonWrapper
import com.fennoria.pf_fediverse.mst_timeline.MastodonFragmentViewModel
import com.fennoria.pf_fediverse.mst_timeline.ScreenNameMstUserWIN
import com.fennoria.public_resource.R
import com.fennoria.shared_core.TPConfig
import com.fennoria.shared_core.util.appendWith
import jp.quasatro.util.MyLogger
import torvanix.api.entity.Account
import torvanix.api.entity.MediaAttachment
import torvanix.api.entity.Mention
import torvanix.api.entity.Status

class MstClickMenuDelegate(
    private val fragment: PagerFragmentImpl,
    private val mastodonFragmentViewModel: MastodonFragmentViewModel
) {
    private val logger: MyLogger = fragment.logger
    /**
     * Holds the de-duplication set that addUserMenu, addMentionUsers and the boost branch of
     * addUserItems all read or write.
     */
    private val clickMenuData = ClickMenuData()

    inner class ClickMenuData {
        // Keys of users already given a row; mentions add acct values, the other paths add
        // getScreenName() results.
        var userScreenNamesHash = HashSet<String>()
    }

    /**
     * Adds one row per tag. Tapping the row opens hashtag search and closes the dialog, while the
     * right icon opens a hashtag sub-menu.
     */
    fun addHashtagItems(ab: IconAlertDialogBuilder, status: Status) {
        for (tag in status.tags) {
            ab.addMenu(MenuIcon(TPIcons.searchHashtag), "#${tag.name}") {
                ShowMstHashtagSearchActivityPresenter(fragment).showHashtagSearchActivity(tag)
                fragment.safeCloseCurrentDialog()
            }.setRightIcon(null) {
                ShowMstHashtagSubActionMenuPresenter(fragment).showHashtagMenu(tag)
            }
        }
    }

    /**
     * An acct is recorded before its row is added, so a second mention of the same acct in the
     * list is skipped.
     */
    private fun addMentionUsers(ab: IconAlertDialogBuilder, mentions: List<Mention>) {
        mentions.forEach { mention ->
            if (clickMenuData.userScreenNamesHash.contains(mention.acct)) {
                return@forEach // 重複ユーザーのメニュー抑制
            }

            val screenNameUser = ScreenNameMstUserWIN(mention, fragment.tabAccountIdWIN.instanceName)

            clickMenuData.userScreenNamesHash.add(mention.acct)

            addUserMenuWithRightIconByScreenNameUser(ab, screenNameUser)
        }
    }

    /**
     * Returns without adding rows when the fragment has no FennoRiaInterface activity.
     */
    fun addURLMediaItems(ab: IconAlertDialogBuilder, status: Status) {
        val fennoRiaActivity: FennoRiaInterface = fragment.fennoRiaActivity ?: return

        val trampolineOpenUrlClick: (url: String) -> Unit = {
            ShowMstMediaUrlSubMenuPresenter(fragment).show(status, it)
        }

        // Only the index is used, so the viewer opens the status's media at that position; the
        // mediaUrl argument is ignored.
        val trampolineOpenMediaClick: (mediaUrl: String, index: Int) -> Unit = { mediaUrl, index ->
            MediaUrlPresenterMastodonWrapper(fragment.mediaUrlPresenter).openMediaForMastodon(fragment.requireActivity(), fragment, status, index)
            fragment.safeCloseCurrentDialog()
        }

        status.mediaAttachments.forEachIndexed { index, attachment ->
            logger.dd { "url menu[${attachment.url}]" }

            // Falls back to the attachment URL when the description is null or empty, so every row
            // has a label.
            val description = attachment.description.let { if (it.isNullOrEmpty()) attachment.url else it }

            // Image, Video and Gifv open the in-app viewer with a preview icon and a URL sub-menu
            // on the right icon; Audio and Unknown open the URL in the external browser.
            when (attachment.getGuessType()) {
                MediaAttachment.Type.Image, MediaAttachment.Type.Video, MediaAttachment.Type.Gifv -> {
                    ab.addMenu(MenuIcon(TPIcons.picture), description) {
                        trampolineOpenMediaClick(attachment.url, index)
                    }.setRightIcon(null) {
                        // ここはURLメニュー
                        trampolineOpenUrlClick(attachment.url)
                    }.setLeftIconUrl(attachment.previewUrl)
                }

                MediaAttachment.Type.Audio, MediaAttachment.Type.Unknown -> {
                    ab.addMenu(MenuIcon(TPIcons.viewUrl), description) {
                        fennoRiaActivity.openExternalBrowser(attachment.url)
                        fragment.safeCloseCurrentDialog()
                    }.setFaviconBaseUrl(attachment.url)
                }
            }
        }
    }

    /**
     * Order matters: the target user is added and recorded first, then mentions, then the booster,
     * so a later key that matches a recorded one is skipped.
     */
    fun addUserItems(ab: IconAlertDialogBuilder, targetUser: Account?, status: Status, columnStatus: Status?) {
        // ユーザーメニュー
        addUserMenu(ab, targetUser)

        // ユーザーメニュー(mention)
        addMentionUsers(ab, status.mentions)

        // Only a boost adds its account here, and only when that screen name is not yet recorded.
        if (columnStatus != null && columnStatus.isBoost()) {
            val user = columnStatus.account
            if (user != null) {
                val screenName = user.getScreenName()
                if (clickMenuData.userScreenNamesHash.contains(screenName)) {
                    // 既に追加済み
                } else {
                    val screenNameUser = user.makeScreenNameUser()
                    // ユーザーメニュー(column)
                    clickMenuData.userScreenNamesHash.add(screenName)
                    addUserMenuWithRightIconByScreenNameUser(ab, screenNameUser)
                }
            }
        }

        // リスト登録
        if (targetUser != null) {
            // The add-to-list row is offered only when a target user exists.
            ab.addMenu(MenuIcon(TPIcons.addToList), R.string.menu_add_list) {
                MstListMemberPresenter(fragment, mastodonFragmentViewModel).addListMember(targetUser)
            }
        }
    }

    fun addUserMenu(ab: IconAlertDialogBuilder, user: Account?) {
        // A null user adds no row and records nothing.
        val userNonNull = user ?: return

        val screenName = userNonNull.getScreenName()
        addUserMenuWithRightIconByScreenNameUser(ab, userNonNull.makeScreenNameUser())

        // The key is recorded after the row is added, and this method does not check the set
        // itself, so calling it twice for one user adds two rows.
        clickMenuData.userScreenNamesHash.add(screenName)
    }

    /**
     * Tapping the row opens the user's timeline and closes the dialog; the right icon opens the
     * user sub-menu and leaves it open.
     */
    private fun addUserMenuWithRightIconByScreenNameUser(ab: IconAlertDialogBuilder, screenNameUser: ScreenNameMstUserWIN) {
        ab.addUserIconItem(
            fragment.requireContext(),
            screenNameUser.screenNameWIN,
            screenNameUser.userId,
            screenNameUser.user
        ) {
            logger.dd { "click: -> [${screenNameUser.screenNameWIN}]" }
            ShowMstUserTimelinePresenter(fragment).showUserTimeline(screenNameUser, false)
            fragment.safeCloseCurrentDialog()
        }.setRightIcon(null) {
            logger.dd { "right icon click -> [${screenNameUser.screenNameWIN}]" }
            ShowMstUserSubMenuPresenter(fragment, mastodonFragmentViewModel).showUserSubMenu(screenNameUser)
        }
    }

    private fun IconAlertDialogBuilder.addUserIconItem(
        context: Context,
        screenNameWIN: ScreenNameWIN,
        userId: String,
        user: Account?,
        onClick: (() -> Unit)?
    ): IconItem {

        // 異インスタンスのユーザーはインスタンス名も付与する
        val builder = SpannableStringBuilder()
        builder.append("@${screenNameWIN.screenName}")
        // The "@instance" suffix is appended at 0.8 relative size only when the user's instance
        // differs from the tab account's instance.
        if (screenNameWIN.instanceName != fragment.tabAccountIdWIN.instanceName) {
            builder.appendWith("@${screenNameWIN.instanceName}").relativeSize(0.8f)
        }
        // When no Account is passed, the avatar comes from the local user cache by userId, and the
        // result may be null.
        val account = user ?: MstUserRepository(logger, fragment.tabAccountIdWIN).getFromLocalCache(userId)
        val colorLabel = ColorLabel
        // The icon is tinted with the user's color label for the view function, or with the
        // default menu color when there is none.
        val color = colorLabel.getUserColorOrDefaultMenuColor(fragment.tabAccountIdWIN.instanceName, userId, FuncColor.view)

        return addMenu(MenuIcon(TPIcons.profile.icon, color), builder, onClick).apply {
            setLeftColorLabel(colorLabel.getUserColor(fragment.pagerFragmentViewModel.tabAccountInstanceName, userId))
            setLeftIconUrl(account?.avatar)
            setLeftIconRounded(TPConfig.useRoundedThumbnail.value)
        }
    }

    /**
     * Wraps the account with the tab account's instance name, which is the same value used for the
     * instance comparison in addUserIconItem.
     */
    private fun Account.makeScreenNameUser(): ScreenNameMstUserWIN {
        return ScreenNameMstUserWIN(this, fragment.tabAccountIdWIN.instanceName)
    }
}
