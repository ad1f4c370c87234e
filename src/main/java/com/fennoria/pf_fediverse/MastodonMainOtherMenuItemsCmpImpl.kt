/*
 * Builds the Mastodon entries of the main "other" menu by appending MenuItems, in a fixed order,
 * to a list the caller owns, while it composes. It uses the current tab's account and, where
 * needed, the tab's view model to decide what each entry opens. Most entries hand that account and
 * a composition-bound coroutine scope to a new LaunchMstMainScreenPresenter and then close the
 * menu. The later entries depend on instance info read synchronously from a file, so only features
 * the server supports are offered.
 */
package com.fennoria.pf_fediverse

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.lifecycle.ViewModel

import com.fennoria.core.api.MainViewModel
import com.fennoria.core.domain.MenuActionType2
import com.fennoria.core.menu_dialog.MenuItem
import com.fennoria.core.menu_dialog.addMenuByAction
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

import resources.StringResources0
import resources.StringResources1
import resources.StringResources2

/**
 * Holds only the logger, which is passed on to the presenters, to the instance-info loader and to
 * the compatibility checker.
 */
class MastodonMainOtherMenuItemsCmpImpl(
    private val logger: MyLogger,
) {

    /**
     * Must be called from composition, because it calls koinInject, stringResource and remember.
     * Items are appended, never cleared, so calling it twice on one list would duplicate every
     * entry. The action lambdas run later, on click, not while this method runs.
     */
    @Composable
    fun addMainOtherMenuItems(
        items: MutableList<MenuItem>,
        onDismissDialog: () -> Unit,
        viewModel: MainViewModel,
        tabViewModel: TabContentViewModel?,
    ) {
        with(receiver = viewModel) {
            viewModel.isHome
            // Captured once per composition. Every action below opens screens for this account,
            // not for whatever tab is current when the item is clicked.
            val currentTabAccountIdWIN = this.currentTabAccountIdWIN

            // 「Mastodonホームタイムライン」メニュー
            if (viewModel.deckParam.deckType == DeckType.MST_USERTIMELINE) {
                // Injected only inside this branch, so other deck types never resolve the
                // provider.
                val useCaseProvider: MainUseCaseProvider2 =
                    koinInject<MainUseCaseProvider2>()
                // This action passes AccountIdWIN.DEFAULT rather than currentTabAccountIdWIN. It
                // is the only entry here that does.
                items.add(MenuItem(
                    iconsResOrUrl = IconResOrUrl.IconRes.from(TPIcons2.Home, FuncColor.config),
                    title = stringResource(StringResources0.Mastodonホームタイムライン),
                    action = {
                        useCaseProvider.getAddHomeTabUseCase(viewModel as ViewModel).addMstUserTabToHome(AccountIdWIN.DEFAULT)
                        onDismissDialog()
                    },
                ))
            }

            // This scope is tied to this composition, and the launches made by the actions below
            // run in it.
            val scope = rememberCoroutineScope()

            // Remembered so that the instance which Handle() serves across recompositions is the
            // same one the click action later calls showDialog on.
            val presenter = remember { FediverseUserSelectDialogPresenter(logger) }
            // Called on every composition, before and independent of any click, so that the
            // presenter is active whenever showDialog is triggered.
            presenter.Handle()

            // ユーザ指定のメニュー
            run {
                items.add(
                    MenuItem(
                        iconsResOrUrl = IconResOrUrl.IconRes.from(
                            TPIcons2.AccountCircle,
                            FuncColor.view
                        ),
                        title = stringResource(StringResources2.ユーザ指定),
                        action = {
                            presenter.showDialog(
                                accountIdWIN = currentTabAccountIdWIN,
                                onDecideAction = { fullAcct, tpUserInfo ->
                                    if (tpUserInfo != null) {
                                        // A resolved user wins over the typed text. Their id and
                                        // full acct open that user's timeline, with the title hint
                                        // enabled.
                                        LaunchMstMainScreenPresenter(
                                            currentTabAccountIdWIN, scope
                                        ).showUserTimeline(
                                            userId = tpUserInfo.userId,
                                            screenNameWithInstance = tpUserInfo.getFullAcctAsScreenNameWIN(),
                                            displayTimelineTitleHint = true
                                        )
                                    } else {
                                        // No resolved user and an empty fullAcct opens nothing.
                                        // The menu is still dismissed below in every case.
                                        if (fullAcct.isNotEmpty()) {
                                            LaunchMstMainScreenPresenter(currentTabAccountIdWIN, scope).showUserSearch(fullAcct)
                                        }
                                    }
                                    onDismissDialog()
                                },
                                onDismissAction = { onDismissDialog() }
                            )
                        },
                    )
                )
            }

            // 「詳細検索」メニュー
            items.addMenuByAction(
                actionType = MenuActionType2.UserSearch,
                action = {
                    val serverFullId = if (tabViewModel is MstTimelineViewModel) {
                        // The search is prefilled only from a Mastodon timeline tab. Any other
                        // tab, or a null tabViewModel, gives an empty query string.
                        tabViewModel.searchText.value
                    } else ""
                    LaunchMstMainScreenPresenter(currentTabAccountIdWIN, scope).showUserSearch(serverFullId)
                    onDismissDialog()
                }
            )

            // 「ブロック」メニュー
            items.addMenuByAction(
                actionType = MenuActionType2.ShowBlocks,
                action = {
                    LaunchMstMainScreenPresenter(currentTabAccountIdWIN, scope).showBlocks()
                    onDismissDialog()
                }
            )

            // 「フォローリクエスト」メニュー
            items.add(MenuItem(
                iconsResOrUrl = IconResOrUrl.IconRes.from(
                    TPIcons2.Followed,
                    TPColor.COLOR_GREEN,
                ),
                title = stringResource(StringResources2.フォローリクエスト),
                action = {
                    LaunchMstMainScreenPresenter(currentTabAccountIdWIN, scope).showFollowRequests()
                    onDismissDialog()
                }
            ))

            // 「サジェスト」「絵文字」「パーソナル」「フォローハッシュタグ」メニュー
            // インスタンス情報をファイルから読み込み
            val instanceInfo = runBlocking {
                // runBlocking stalls the composing thread until the file is read. A null result is
                // not an error here: it simply disables the capability-based entries below.
                loadMstInstanceInfoFromFileOrNull(
                    currentTabAccountIdWIN.instanceName,
                    logger
                )
            }
            // Built even when instanceInfo is null. The four checks below all go through this
            // checker or through instanceInfo.
            val mstInstanceCompatChecker = MstInstanceCompatChecker(logger, instanceInfo)

            // The safe cast gives null for non-Mastodon tabs, so paneType is null there.
            val currentTab = tabViewModel as? MstTimelineViewModel
            // When paneType is null it differs from every PaneType, so the three pane checks below
            // all pass and only server capability decides.
            val paneType = currentTab?.paneInfo?.type

            // 「サジェスト」メニュー
            run {
                // Each of these three entries is hidden when the current pane already shows that
                // view. For example, in a MST_SUGGESTED_USERS pane only the emoji and personal
                // entries can still appear.
                if (paneType != PaneType.MST_SUGGESTED_USERS) {
                    if (mstInstanceCompatChecker.isSuggestedUsersAvailable()) {
                        items.add(MenuItem(
                            iconsResOrUrl = IconResOrUrl.IconRes.from(
                                TPIcons2.Group,
                                FuncColor.view
                            ),
                            title = stringResource(StringResources2.サジェスト),
                            action = {
                                LaunchMstMainScreenPresenter(currentTabAccountIdWIN, scope).showSuggestedUsers()
                                onDismissDialog()
                            }
                        ))
                    }
                }
            }

            // 「絵文字」メニュー
            run {
                if (paneType != PaneType.MST_EMOJI_REACTIONS) {
                    if (mstInstanceCompatChecker.canEmojiReaction) {
                        items.add(MenuItem(
                            iconsResOrUrl = IconResOrUrl.IconRes.from(TPIcons2.EmojiTw),
                            title = stringResource(StringResources2.絵文字リアクション),
                            action = {
                                LaunchMstMainScreenPresenter(currentTabAccountIdWIN, scope).showEmojiReactions()
                                onDismissDialog()
                            }
                        ))
                    }
                }
            }

            // 「パーソナル」メニュー
            run {
                if (paneType != PaneType.MST_PERSONAL_TIMELINE) {
                    if (mstInstanceCompatChecker.isVisibilityPersonalAvailable()) {
                        items.add(MenuItem(
                            iconsResOrUrl = IconResOrUrl.IconRes.from(
                                TPIcons2.PersonalPosts,
                                FuncColor.view
                            ),
                            title = "[Fedibird]" + stringResource(StringResources2.パーソナル公開範囲の投稿),
                            action = {
                                LaunchMstMainScreenPresenter(currentTabAccountIdWIN, scope).showPersonalTimeline()
                                onDismissDialog()
                            }
                        ))
                    }
                }
            }

            // 「フォロー・ハッシュタグ」関連のメニュー
            run {
                // Skipped entirely when the instance info failed to load or has no
                // fedibirdCapabilities.
                instanceInfo?.fedibirdCapabilities?.let { cmd ->
                    if (cmd.followHashtag || cmd.subscribeAccount || cmd.subscribeDomain || cmd.subscribeKeyword) {
                        // The item appears if any one of the four capability flags is true. The
                        // whole capability object is passed to the dialog, which can then use each
                        // flag on its own.
                        val fedibirdPresenter = remember { MstFedibirdFollowSubscribeDialogPresenter(logger) }
                        // Only composed when the entry exists. This action does not call
                        // onDismissDialog itself.
                        fedibirdPresenter.HandleMstFedibirdFollowSubscribeDialog()
                        items.add(
                            MenuItem(
                                iconsResOrUrl = IconResOrUrl.IconRes.from(
                                    TPIcons2.Settings,
                                    FuncColor.config
                                ),
                                title = "[Fedibird]" + stringResource(StringResources1.フォロー購読の設定),
                                action = {
                                    fedibirdPresenter.showDialog(currentTabAccountIdWIN, cmd)
                                }
                            )
                        )
                    }
                }
                // Unlike the three entries above, this one ignores paneType. It depends only on
                // the server's capability.
                if (mstInstanceCompatChecker.isFollowingHashtagAvailable()) {
                    items.add(MenuItem(
                        iconsResOrUrl = IconResOrUrl.IconRes.from(
                            TPIcons2.Hashtag,
                            FuncColor.view
                        ),
                        title = stringResource(StringResources2.フォロー中のハッシュタグ),
                        action = {
                            LaunchMstMainScreenPresenter(currentTabAccountIdWIN, scope).showFollowingHashtags()
                            onDismissDialog()
                        }
                    ))
                }
            }
        }
    }
}
