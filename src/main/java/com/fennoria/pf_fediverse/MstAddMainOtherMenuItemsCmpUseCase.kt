/*
 * Builds the Mastodon-side entries of the main "other" menu by appending MenuItem objects to a
 * list the caller owns, so it must run during composition before that list is shown. Each entry's
 * click makes a LaunchMstMainScreenPresenter for the current tab's account and the composition's
 * coroutine scope, calls one of its show methods, and then calls onDismiss. Dialog presenters are
 * held with remember, and their Handle composables are called on every pass so that a later
 * showDialog from a click has a host. The optional entries depend on instance info read from a
 * file, on the deck type, and on which pane the current tab already shows.
 */
package com.fennoria.pf_fediverse

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import com.fennoria.core.api.MainViewModel
import com.fennoria.core.domain.MenuActionType2
import com.fennoria.core.menu_dialog.MenuItem
import com.fennoria.core.menu_dialog.addMenuByAction
import com.fennoria.core.menu_dialog.addMenuItem
import com.fennoria.core.universal_post.IconResOrUrl
import com.fennoria.core_fediverse.MstInstanceCompatChecker
import com.fennoria.core_fediverse.loadMstInstanceInfoFromFileOrNull
import com.fennoria.core_fediverse.user_select.FediverseUserSelectDialogPresenter
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.DeckType
import com.fennoria.domain.FuncColor
import com.fennoria.domain.PaneType
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import com.fennoria.main_usecase_api.MainUseCaseProvider2
import com.fennoria.pf_core.TabContentViewModel
import com.fennoria.pf_fediverse.mst_timeline.LaunchMstMainScreenPresenter
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import com.fennoria.pf_fediverse.mst_timeline.compose.MstFedibirdFollowSubscribeDialogPresenter
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.runBlocking
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import resources.Res.string as FedibirdStrings
import resources.Res.string as HomeTabStrings
import resources.Res.string as MstMenuStrings
import resources.followSubscribeSettings
import resources.addUserTabToHome
import resources.showUser
import resources.followRequests
import resources.suggestedUsers
import resources.emojiReactions
import resources.personalTimeline
import resources.followingHashtags

/**
 * Holds only the logger, which it passes to the dialog presenters, the instance-info loader and
 * the compatibility checker.
 */
class MstAddMainOtherMenuItemsCmpUseCase(private val logger: MyLogger) {
    /**
     * Appends entries in a fixed order. Some entries depend on deckType, on the instance
     * capabilities or on the current pane, so the list can differ between recompositions.
     */
    @Composable
    fun addMainOtherMenuItems(
        menuItemList: MutableList<MenuItem>,
        onDismiss: () -> Unit,
        model: MainViewModel,
        tabModel: TabContentViewModel?,
    ) {
        model.isHome()
        // Read once per composition, so every click lambda below uses the account of the tab that
        // was current when the menu was composed.
        val tabAccountIdWIN = model.currentTabAccountIdWIN
        val deckType = model.deckParam.deckType

        //
        // ホームタブに追加
        //
        if (deckType == DeckType.MST_USERTIMELINE) {
            // Resolved only while the deck is MST_USERTIMELINE, because koinInject is a composable
            // call inside this branch. The add-home-tab use case itself is fetched from the
            // provider only when the entry is clicked.
            val provider = koinInject<MainUseCaseProvider2>()
            menuItemList.addMenuItem(
                titleResId = stringResource(HomeTabStrings.addUserTabToHome),
                imageRes = IconResOrUrl.IconRes.from(TPIcons2.Home, FuncColor.config),
                onClick = {
                    val addHomeTabUseCase = provider.getAddHomeTabUseCase(model)
                    addHomeTabUseCase.addMstUserTabToHome(AccountIdWIN.DEFAULT)
                    onDismiss()
                },
            )
        }

        // The scope from rememberCoroutineScope is cancelled when this call leaves the
        // composition, and each LaunchMstMainScreenPresenter created below receives this scope.
        val scope = rememberCoroutineScope()

        // remember keeps one presenter across recompositions, so the dialog state set by
        // showDialog is not lost when the menu recomposes.
        val fediverseUserSelectDialogPresenter = remember { FediverseUserSelectDialogPresenter(logger) }

        // Called on every composition, outside any click, so the dialog that showDialog requests
        // has a composable to render it.
        fediverseUserSelectDialogPresenter.Handle()

        // ユーザ選択ダイアログ表示
        menuItemList.addMenuItem(
            titleResId = stringResource(MstMenuStrings.showUser),
            imageRes = IconResOrUrl.IconRes.from(TPIcons2.AccountCircle, FuncColor.view),
            onClick = {
                fediverseUserSelectDialogPresenter.showDialog(
                    accountId = tabAccountIdWIN,
                    onOk = { text, userInfo ->
                        if (userInfo != null) {
                            // ユーザ選択が行われたので、そのユーザのユーザタイムラインを開く
                            val launchMstMainScreenPresenter = LaunchMstMainScreenPresenter(tabAccountIdWIN, scope)
                            // When a user was picked, the typed text is ignored and that user's
                            // timeline opens by userId and full acct.
                            launchMstMainScreenPresenter.showUserTimeline(userInfo.userId, userInfo.fullAcctAsScreenNameWIN, true)
                        } else {
                            // With no picked user and empty text, nothing is launched, but
                            // onDismiss below still closes the menu.
                            if (text.isNotEmpty()) {
                                // ユーザ検索タイムラインを開く
                                val launchMstMainScreenPresenter = LaunchMstMainScreenPresenter(tabAccountIdWIN, scope)
                                launchMstMainScreenPresenter.showUserSearch(text)
                            }
                        }
                        onDismiss()
                    },
                    onCancel = { onDismiss() },
                )
            },
        )

        menuItemList.addMenuByAction(
            MenuActionType2.UserSearch,
            onClick = {
                var initialText = ""
                if (tabModel is MstTimelineViewModel) {
                    // The search starts from the current tab's search text only when the tab model
                    // is an MstTimelineViewModel. Any other tab model, or null, leaves initialText
                    // empty.
                    initialText = tabModel.searchText.value
                }
                // ユーザ検索タイムラインを開く
                val launchMstMainScreenPresenter = LaunchMstMainScreenPresenter(tabAccountIdWIN, scope)
                launchMstMainScreenPresenter.showUserSearch(initialText)
                onDismiss()
            },
        )

        menuItemList.addMenuByAction(
            MenuActionType2.ShowBlocks,
            onClick = {
                // ブロックタイムラインを開く
                val launchMstMainScreenPresenter = LaunchMstMainScreenPresenter(tabAccountIdWIN, scope)
                launchMstMainScreenPresenter.showBlocks()
                onDismiss()
            },
        )
        menuItemList.addMenuItem(
            titleResId = stringResource(MstMenuStrings.followRequests),
            imageRes = IconResOrUrl.IconRes.from(TPIcons2.Followed, TPColor.COLOR_GREEN),
            onClick = {
                // フォローリクエストタイムラインを開く
                val launchMstMainScreenPresenter = LaunchMstMainScreenPresenter(tabAccountIdWIN, scope)
                launchMstMainScreenPresenter.showFollowRequests()
                onDismiss()
            },
        )

        // インスタンス情報をファイルから読み込む
        val instanceInfo = runBlocking {
            // runBlocking holds the composing thread until the file read finishes, and this
            // repeats on each recomposition. A null result still reaches the checker.
            loadMstInstanceInfoFromFileOrNull(tabAccountIdWIN.instanceName, logger)
        }
        // Every capability entry below is gated by this checker or by instanceInfo, so they all
        // depend on the file read above.
        val mstInstanceCompatChecker = MstInstanceCompatChecker(logger, instanceInfo)

        // This is null when tabModel is not an MstTimelineViewModel or has no paneInfo. In that
        // case each pane-type comparison below is true, so only the instance capability decides.
        val currentPaneType = (tabModel as? MstTimelineViewModel)?.paneInfo?.type

        // サジェスト表示 (おすすめのユーザ) ※二重起動防止
        if (currentPaneType != PaneType.MST_SUGGESTED_USERS && mstInstanceCompatChecker.isSuggestedUsersAvailable()) {
            // For example, if the tab already shows MST_SUGGESTED_USERS, this entry is left out
            // even when the instance supports it, so the same pane is not opened a second time.
            menuItemList.addMenuItem(
                titleResId = stringResource(MstMenuStrings.suggestedUsers),
                imageRes = IconResOrUrl.IconRes.from(TPIcons2.Group, FuncColor.view),
                onClick = {
                    // サジェストタイムラインを開く
                    val launchMstMainScreenPresenter = LaunchMstMainScreenPresenter(tabAccountIdWIN, scope)
                    launchMstMainScreenPresenter.showSuggestedUsers()
                    onDismiss()
                },
            )
        }

        // リアクションつき投稿タイムライン表示
        if (currentPaneType != PaneType.MST_EMOJI_REACTIONS && mstInstanceCompatChecker.canEmojiReaction) {
            // TODO: 特定のURLの場合のみ表示する
            menuItemList.addMenuItem(
                titleResId = stringResource(MstMenuStrings.emojiReactions),
                imageRes = IconResOrUrl.IconRes.from(TPIcons2.EmojiTw),
                onClick = {
                    // リアクションつき投稿タイムラインを開く
                    val launchMstMainScreenPresenter = LaunchMstMainScreenPresenter(tabAccountIdWIN, scope)
                    launchMstMainScreenPresenter.showEmojiReactions()
                    onDismiss()
                },
            )
        }

        // Fedibird Personal公開範囲投稿のタイムライン表示
        if (currentPaneType != PaneType.MST_PERSONAL_TIMELINE && mstInstanceCompatChecker.isVisibilityPersonalAvailable()) {
            // TODO: 特定のURLの場合のみ表示する
            menuItemList.addMenuItem(
                titleResId = "[Fedibird]" +
                    stringResource(MstMenuStrings.personalTimeline),
                imageRes = IconResOrUrl.IconRes.from(TPIcons2.PersonalPosts, FuncColor.view),
                onClick = {
                    // Personal公開範囲投稿タイムラインを開く
                    val launchMstMainScreenPresenter = LaunchMstMainScreenPresenter(tabAccountIdWIN, scope)
                    launchMstMainScreenPresenter.showPersonalTimeline()
                    onDismiss()
                },
            )
        }

        // Fedibird Fedibird独自の購読・フォロー画面(タグ・アカウント・ドメイン・キーワード)
        // TODO: 特定のURLの場合のみ表示する
        // TODO: ドメイン・キーワードのバッジがあったほうが良さそうだが・・
        instanceInfo?.fedibirdCapabilities?.let { capabilities ->
            if (
                capabilities.followHashtag ||
                capabilities.subscribeAccount ||
                capabilities.subscribeDomain ||
                capabilities.subscribeKeyword
            ) {
                // Because this remember is inside the capability branch, the presenter lives only
                // while that branch keeps being taken. If the instance info loses all four flags,
                // the presenter is dropped.
                val mstFedibirdFollowSubscribeDialogPresenter = remember {
                    MstFedibirdFollowSubscribeDialogPresenter(logger)
                }

                // Called in the same branch as the remember, on every pass, so the dialog opened
                // from the entry below can render.
                mstFedibirdFollowSubscribeDialogPresenter.HandleMstFedibirdFollowSubscribeDialog()

                // Unlike the other entries, this click does not call onDismiss. It only opens the
                // dialog with the account and the capabilities captured during this composition.
                menuItemList.addMenuItem(
                    titleResId = "[Fedibird]" + stringResource(FedibirdStrings.followSubscribeSettings),
                    imageRes = IconResOrUrl.IconRes.from(TPIcons2.Settings, FuncColor.config),
                    onClick = {
                        mstFedibirdFollowSubscribeDialogPresenter.showDialog(
                            tabAccountIdWIN,
                            capabilities,
                        )
                    },
                )
            }
        }

        // ハッシュタグのフォロー一覧を表示
        if (mstInstanceCompatChecker.isFollowingHashtagAvailable()) {
            // This is the only capability entry here without a current-pane check, so it is added
            // whenever the checker reports followed hashtags as available.
            menuItemList.addMenuItem(
                titleResId = stringResource(MstMenuStrings.followingHashtags),
                imageRes = IconResOrUrl.IconRes.from(TPIcons2.Hashtag, FuncColor.view),
                onClick = {
                    // Followタグタイムラインを開く
                    val launchMstMainScreenPresenter = LaunchMstMainScreenPresenter(tabAccountIdWIN, scope)
                    launchMstMainScreenPresenter.showFollowingHashtags()
                    onDismiss()
                },
            )
        }
    }
}
