/*
 * Builds the rows of a status's click menu: media and link rows, hashtag rows and user rows, each
 * appended to the caller's list. Every row's click either calls the view model's listener or
 * dispatches a view model effect, then runs the caller's onClickAction. User rows share one set of
 * screen names across addUserItems, addUserMenu and addMentionUsers so the same user is listed
 * once. That set is cleared only at the start of addUserItems, so the private user helpers rely on
 * being called from there.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.buildAnnotatedString
import com.fennoria.core.domain.MenuActionType2
import com.fennoria.core.menu_dialog.MenuItem
import com.fennoria.core.menu_dialog.addMenuByAction
import com.fennoria.core.menu_dialog.addMenuItem
import com.fennoria.core.universal_post.IconResOrUrl
import com.fennoria.core_fediverse.util.guessType
import com.fennoria.domain.ColorLabel
import com.fennoria.domain.FuncColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.domain.withColor
import com.fennoria.domain_fediverse.isBoost
import com.fennoria.domain_fediverse.screenName
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import com.fennoria.pf_fediverse.mst_timeline.ScreenNameMstUserWIN
import java.util.HashSet
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import torvanix.api.entity.Account
import torvanix.api.entity.MediaAttachment
import torvanix.api.entity.Mention
import torvanix.api.entity.Status

class MstClickMenuDelegate2(private val viewModel: MstTimelineViewModel) {

    /**
     * Taken once from the view model; its logger and tab account instance name are used by every
     * method below.
     */
    private val pagerFragmentViewModel = viewModel.pagerFragmentViewModel
    private val logger: MyLogger = pagerFragmentViewModel.logger

    // 候補ユーザー
    inner class ClickMenuData {
        /**
         * Screen names already given a row in the current user build; adding a name that is
         * already present leaves the set unchanged.
         */
        var userScreenNamesHash = HashSet<String>()
    }

    /**
     * The duplicate set lives as long as this delegate and is cleared at the start of each
     * addUserItems call, so names from one menu build do not carry over into the next.
     */
    private val mData = ClickMenuData()

    // URL, メディア
    @Composable
    fun addURLMediaItems(
        targetItems: MutableList<MenuItem>,
        status: Status,
        onClickAction: () -> Unit,
    ) {
        status.mediaAttachments.forEachIndexed { i, mediaAttachment ->
            logger.dd { "url menu[${mediaAttachment.url}]" }
            // A null or empty description falls back to the URL, so an attachment with description
            // "" is shown by its URL.
            val mediaDescription = mediaAttachment.description?.takeIf { it.isNotEmpty() } ?: mediaAttachment.url
            // The guessed type picks the row style: images, videos and gifv get a row with a
            // sub-menu arrow, while audio and unknown types become a plain link row.
            when (mediaAttachment.guessType) {
                MediaAttachment.Type.Image, MediaAttachment.Type.Video, MediaAttachment.Type.Gifv -> {
                    val iconResOrUrl = IconResOrUrl.IconRes.from(TPIcons2.ImagePlaceholder, FuncColor.view)
                    addMenuItem(targetItems, iconResOrUrl, menuItemText = mediaDescription,
                        onClick = {
                            logger.dd { "Open media: index=$i" }
                            if (mediaAttachment.type == "video" || mediaAttachment.type == "gifv") {
                                viewModel.listener.onClickVideo(status)
                            } else {
                                // i is the attachment's position in mediaAttachments, so the media
                                // handler receives which item was tapped.
                                viewModel.listener.onClickMedia(status, i)
                            }
                            onClickAction()
                        },
                        drawable = TPIcons2.ArrowRight.withColor(Theme.currentTheme.systemTextColorMild),
                        onSubMenuClick = {
                            logger.dd { "Show media sub menu: url=${mediaAttachment.url}" }
                            viewModel.mediaSubMenuPresenter.showMediaContextMenu(status, i, viewModel)
                        }
                    )
                }
                MediaAttachment.Type.Audio, MediaAttachment.Type.Unknown -> {
                    val iconResOrUrl = IconResOrUrl.IconRes.from(TPIcons2.Browser, FuncColor.view)
                    // This form of addMenuItem is given no arrow drawable and no sub-menu
                    // callback, so the row has only its single click action.
                    targetItems.addMenuItem(iconResOrUrl, title = mediaDescription,
                        onClick = {
                            logger.dd { "Open URL: url=${mediaAttachment.url}" }
                            viewModel.listener.onClickTextLink(mediaAttachment.url)
                            onClickAction()
                        }
                    )
                }
            }
        }
    }

    // Hashtag
    @Composable
    fun addHashtagItems(
        targetItems: MutableList<MenuItem>,
        status: Status,
        onClickAction: () -> Unit,
    ) {
        status.tags.forEach { hashtag ->
            val hashtagName = hashtag.name
            val iconResOrUrl = IconResOrUrl.IconRes.from(TPIcons2.Hashtag, FuncColor.view)
            // The leading '#' is used both as the row text and in the search effect, so the search
            // is for the tag rather than the bare word.
            val hashTagWithSharp = "#$hashtagName"
            addMenuItem(targetItems, iconResOrUrl, menuItemText = hashTagWithSharp,
                onClick = {
                    logger.dd { "Search hashtag: #$hashtagName" }
                    viewModel.dispatch(MstTimelineViewModel.Effect.ShowSearchActivity("#$hashtagName"))
                    onClickAction()
                },
                drawable = TPIcons2.ArrowRight.withColor(Theme.currentTheme.systemTextColorMild),
                onSubMenuClick = {
                    logger.dd { "Show hashtag sub menu: #$hashtagName" }
                    val account = status.account
                    viewModel.hashtagSubMenuPresenter
                        .showHashtagSubMenu(hashtagName, account, viewModel, onClickAction)
                }
            )
        }
    }

    // ユーザーと、リプライ先ユーザー、boost情報
    @Composable
    fun addUserItems(
        targetItems: MutableList<MenuItem>,
        accountOriginal: Account?,
        status: Status,
        redirectedStatus: Status?,
        onClickAction: () -> Unit,
    ) {
        // The set is emptied first so names from an earlier menu build cannot hide users in this
        // one.
        mData.userScreenNamesHash.clear()
        // The original account is registered before mentions are checked, and mentions before the
        // boost account, so each later step skips names an earlier step already added.
        addUserMenu(targetItems, accountOriginal, onClickAction)
        addMentionUsers(targetItems, status.mentions, onClickAction)
        // The boosting status's account gets a row only when the redirected status is a boost and
        // its screen name has not been added yet.
        if (redirectedStatus != null && redirectedStatus.isBoost) {
            // Boostアクション
            val account = redirectedStatus.account
            account?.let {
                val screenName = account.screenName
                if (!mData.userScreenNamesHash.contains(screenName)) {
                    // 未登録のユーザーだけ
                    val screenNameMstUserWIN = makeScreenNameUser(account)
                    mData.userScreenNamesHash.add(screenName)

                    // メニュー追加
                    addUserMenuItem(targetItems, screenNameMstUserWIN, onClickAction)
                }
            }
        }
        // The add-to-list action is appended after all user rows and only when the original
        // account is known.
        if (accountOriginal != null) {
            targetItems.addMenuByAction(
                MenuActionType2.AddToList,
                onClick = {
                    MyLog.dd("リストに追加する: @${accountOriginal.acct}")
                    viewModel.listMemberPresenter2.showAddToListDialog(accountOriginal, viewModel)
                    onClickAction()
                })
        }
    }

    // リプライ先のユーザー
    @Composable
    private fun addMentionUsers(
        targetItems: MutableList<MenuItem>,
        mentions: List<Mention>,
        onClickAction: () -> Unit,
    ) {
        // Each element is a Mention; its acct is the key checked against and added to the shared
        // set.
        mentions.forEach { account ->
            val screenName = account.acct

            if (mData.userScreenNamesHash.contains(screenName)) {
                // 登録済みのユーザーはスキップ
                return@forEach
            }

            // Built directly from the Mention with the tab's instance name, because
            // makeScreenNameUser takes an Account.
            val screenNameMstUserWIN = ScreenNameMstUserWIN(
                account,
                pagerFragmentViewModel.tabAccountIdWIN.instanceName,
            )
            mData.userScreenNamesHash.add(screenName)

            addUserMenuItem(targetItems, screenNameMstUserWIN, onClickAction)
        }
    }

    @Composable
    private fun addUserMenu(
        targetItems: MutableList<MenuItem>,
        account: Account?,
        onClickAction: () -> Unit,
    ) {
        // With no account, nothing is added to the menu and nothing is registered in the set.
        account ?: return

        // ユーザーメニュー
        val screenName = account.screenName
        val screenNameMstUserWIN = makeScreenNameUser(account)
        // The row is added before the name is registered; addUserMenuItem does not read the set,
        // so this order does not change the result.
        addUserMenuItem(targetItems, screenNameMstUserWIN, onClickAction)

        // 重複チェック用
        mData.userScreenNamesHash.add(screenName)
    }

    /**
     * Pairs the account with the current tab's instance name, so every user row built from an
     * Account is relative to that instance.
     */
    private fun makeScreenNameUser(account: Account) =
        ScreenNameMstUserWIN(account, pagerFragmentViewModel.tabAccountIdWIN.instanceName)

    @Composable
    private fun addUserMenuItem(
        targetItems: MutableList<MenuItem>,
        screenNameMstUserWIN: ScreenNameMstUserWIN,
        onClickAction: () -> Unit,
    ) {
        // The row text is built from screenNameWIN, while the label color and fallback icon tint
        // are keyed on userId.
        val screenNameWIN = screenNameMstUserWIN.screenNameWIN
        val userId = screenNameMstUserWIN.userId
        val account = screenNameMstUserWIN.user
        // 別インスタンスのユーザーはインスタンス名も付ける
        val screenNameAcct = buildAnnotatedString {
            append("@${screenNameWIN.screenName}")
            // A suffix is added only for users from another instance: alice on the tab's own
            // instance shows as "@alice", but on a different instance shows as "@alice@" followed
            // by that instance name.
            if (screenNameWIN.instanceName != pagerFragmentViewModel.tabAccountIdWIN.instanceName) {
                append("@${screenNameWIN.instanceName}")
            }
        }
        val userNameColor = ColorLabel.getUserColor(
            pagerFragmentViewModel.tabAccountInstanceName,
            userId
        )
        // When the user object is present, its avatar URL is the icon; otherwise a generic person
        // icon is tinted with the user's color, or with FuncColor.view when no user color applies.
        val iconResOrUrl = if (account != null) {
            IconResOrUrl.IconUrl(account.avatar)
        } else {
            val defaultColor = ColorLabel.getUserColorOrDefaultMenuColor(
                pagerFragmentViewModel.tabAccountIdWIN.instanceName,
                userId,
                FuncColor.view
            )
            IconResOrUrl.IconRes.from(TPIcons2.UserAccountPerson, defaultColor)
        }
        // Same row layout as the media and hashtag rows: the main click opens the user timeline
        // and the arrow opens the user sub-menu.
        addMenuItem(targetItems, iconResOrUrl,
            leftLabelColor = userNameColor,
            annotatedMenuItemText = screenNameAcct,
            onClick = {
                logger.dd { "click user: ${screenNameMstUserWIN.screenNameWIN}" }
                viewModel.dispatch(MstTimelineViewModel.Effect.ShowUserTimelineWithSNU(screenNameMstUserWIN, false))
                onClickAction()
            },
            drawable = TPIcons2.ArrowRight.withColor(Theme.currentTheme.systemTextColorMild),
            onSubMenuClick = {
                logger.dd { "show user sub menu: ${screenNameMstUserWIN.screenNameWIN}" }
                viewModel.showUserSubMenuDialog(screenNameMstUserWIN) {}
            },
        )
    }
}
