/*
 * Adds an account to, or removes it from, the lists owned by the tab's account, from either a
 * timeline or a profile screen. showAddToListDialog first looks up the cached follow relation; if
 * the account is not followed, it sets a follow-confirmation state and stops. Otherwise it fetches
 * all lists and the ids of the lists that already hold the account, then sets a menu state.
 * HandleListMemberDialog collects the four state flows and renders one composable for each
 * non-null state. Menu taps call addListMember or removeListMember, and the confirmation's OK
 * calls executeFollow and then restarts showAddToListDialog. Timeline paths show a progress dialog
 * and message dialogs, while profile paths report through showSnackbarOrToast.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import resources.Res.string as AppProviders2
import resources.followDialogTitle
import resources.followConfirmMessage
import resources.followRequestedMessage
import resources.followButtonTitle
import resources.listMemberDialogMessage
import resources.addedToListMessage
import resources.removeFromListConfirmMessage
import resources.removedFromListMessage
import resources.Res.string as PaneProviders
import resources.Res.string as ProviderRegistry2
import resources.Res.string as ProviderRegistry3
import resources.Res.string as ServiceRegistry
import resources.Res.string as ServiceRegistry4
import com.fennoria.core.menu_dialog.MenuItem
import com.fennoria.core.universal_post.IconResOrUrl
import com.fennoria.core.util.isSameAccount
import com.fennoria.core_compose.FennoRiaDialogSimpleFooterRow
import com.fennoria.core_compose.FennoRiaDialogWithAccountTitle
import com.fennoria.core_compose.FennoRiaMenuDialog
import com.fennoria.core_fediverse.AppCacheFediverse
import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.TPColor
import com.fennoria.domain.TPIcons2
import com.fennoria.domain.Theme
import com.fennoria.domain_fediverse.toFullAcct
import com.fennoria.pf_core.compose.GeneralPurposeConfirmDialogWithAccountSelectionState
import com.fennoria.pf_fediverse.mst_profile.MstProfileViewModel
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstFollowUnfollowUseCase2
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.resources.stringResource
import org.koin.core.component.KoinComponent
import torvanix.api.entity.Account
import torvanix.api.entity.MstList

/**
 * リストメンバー管理 Presenter
 */
class MstListMemberPresenter2(
    private val logger: MyLogger = MyLogger("MstListMemberPresenter2")
) : KoinComponent {

    /**
     * フォロー実行結果
     */
    enum class FollowResult {
        /**
         * executeFollow picks the value. isFollowing is checked before isRequested. FAILED also
         * covers a null use-case result and any thrown exception.
         */
        FOLLOWED,    // フォロー完了
        REQUESTED,   // フォローリクエスト送信済み（承認待ち）
        FAILED       // フォロー失敗
    }

    /**
     * Each of the four state flows drives one dialog in HandleListMemberDialog: a non-null value
     * shows it and null hides it. Only this first flow has a public read-only view; the other
     * three are reachable only through this class's methods.
     */
    private val _dialogState = MutableStateFlow<MstListMemberDialogState?>(null)
    val dialogState: StateFlow<MstListMemberDialogState?> = _dialogState.asStateFlow()

    /**
     * Built on first use, which is the first executeFollow call, and shares this presenter's
     * logger.
     */
    private val followUnfollowUseCase by lazy { MstFollowUnfollowUseCase2(logger) }

    /**
     * The follow-confirmation states hold the user and view model so the confirmation can call
     * showAddToListDialog again on success. The ForProfile flows mirror the timeline ones but
     * carry an MstProfileViewModel.
     */
    private val _followConfirmDialogState = MutableStateFlow<MstFollowConfirmDialogState?>(null)
    private val _dialogStateForProfile = MutableStateFlow<MstListMemberDialogStateForProfile?>(null)
    private val _followConfirmDialogStateForProfile = MutableStateFlow<MstFollowConfirmDialogStateForProfile?>(null)

    /**
     * アカウントを選択可能なリストに追加する
     * フォロー有無の確認→必要ならフォロー確認ダイアログ→リスト選択ダイアログ
     */
    fun showAddToListDialog(account: Account, model: MstTimelineViewModel) {
        logger.dd { "showAddToListDialog: user=${account.acct}" }

        val pagerFragmentViewModel = model.pagerFragmentViewModel
        val tabAccountIdWIN = model.accountIdWIN

        // The follow check, the list fetch and the membership fetch run in order in one coroutine.
        // Each early exit hides the progress dialog itself, and the finally block hides it once
        // more on every path, including exceptions.
        pagerFragmentViewModel.theViewModelScope.launch {
            try {
                model.progressDialogPresenter.showProgressDialog("Loading...")

                // フォロー有無をチェック
                val isFollowing = checkIfFollowing(account, tabAccountIdWIN)
                // An account that is not followed gets the follow confirmation instead, and no
                // list is fetched. If the follow then completes as FOLLOWED, this same method runs
                // again from the top.
                if (!isFollowing) {
                    // フォローしていない場合は確認ダイアログを表示
                    model.progressDialogPresenter.hideProgressDialog()
                    showNotFollowingDialog(account, model)
                    return@launch
                }

                // リスト一覧取得
                val lists = loadLists(tabAccountIdWIN)
                // With zero lists there is nothing to pick, so a message dialog replaces the menu
                // and the membership call is skipped.
                if (lists.isEmpty()) {
                    model.progressDialogPresenter.hideProgressDialog()
                    model.simpleMessageDialogPresenter.showDialog(
                        message = "No lists found. Please create a list first."
                    )
                    return@launch
                }

                // ユーザーが既に追加されているリストを取得
                val userOwnedListIds = loadListsContainingUser(account, tabAccountIdWIN)

                // The menu state is set only after both fetches succeed. Both fetch helpers
                // rethrow, so a failure in either jumps to the catch and no menu opens with
                // partial data.
                model.progressDialogPresenter.hideProgressDialog()

                // ダイアログ状態を設定
                _dialogState.value = MstListMemberDialogState(
                    user = account,
                    lists = lists,
                    userOwnedListIds = userOwnedListIds,
                    viewModel = model
                )
            } catch (e: Exception) {
                // Exceptions from checkIfFollowing, loadLists or loadListsContainingUser all land
                // here and are handed to the pager's handleException.
                logger.ee("showAddToListDialog failed", e)
                model.progressDialogPresenter.hideProgressDialog()
                pagerFragmentViewModel.handleException(e)
            } finally {
                // Runs after the return@launch exits as well, so the progress dialog is hidden
                // even when the success path already hid it.
                model.progressDialogPresenter.hideProgressDialog()
            }
        }
    }

    /**
     * Profile 画面からアカウントを選択可能なリストに追加する
     */
    fun showAddToListDialog(account: Account, model: MstProfileViewModel) {
        logger.dd { "showAddToListDialog: user=${account.acct}" }

        val pagerFragmentViewModel = model.pagerFragmentViewModel
        val tabAccountIdWIN = pagerFragmentViewModel.tabAccountIdWIN

        // Same sequence as the timeline variant, but with no progress dialog. The empty-list case
        // goes to a snackbar or toast, and the result is written to the ForProfile flow.
        pagerFragmentViewModel.theViewModelScope.launch {
            try {
                // フォロー有無をチェック
                val isFollowing = checkIfFollowing(account, tabAccountIdWIN)
                if (!isFollowing) {
                    // フォローしていない場合は確認ダイアログを表示
                    showNotFollowingDialogForProfile(account, model)
                    return@launch
                }

                // リスト一覧取得
                val lists = loadLists(tabAccountIdWIN)
                if (lists.isEmpty()) {
                    pagerFragmentViewModel.showSnackbarOrToast("No lists found. Please create a list first.")
                    return@launch
                }

                // ユーザーが既に追加されているリストを取得
                val userOwnedListIds = loadListsContainingUser(account, tabAccountIdWIN)

                // Rendered by MstListMemberDialogForProfile, whose onDismiss clears this flow
                // again.
                _dialogStateForProfile.value = MstListMemberDialogStateForProfile(
                    user = account,
                    lists = lists,
                    userOwnedListIds = userOwnedListIds,
                    viewModel = model
                )
            } catch (e: Exception) {
                logger.ee("showAddToListDialog failed", e)
                pagerFragmentViewModel.handleException(e)
            }
        }
    }

    @Composable
    fun HandleListMemberDialog() {
        // All four flows are collected on every composition, so setting any of them from a
        // coroutine recomposes this function and shows or hides the matching dialog.
        val dialogState by _dialogState.collectAsState()
        val followConfirmDialogState by _followConfirmDialogState.collectAsState()
        val dialogStateForProfile by _dialogStateForProfile.collectAsState()
        val followConfirmDialogStateForProfile by _followConfirmDialogStateForProfile.collectAsState()

        dialogState?.let { state ->
            MstListMemberDialog(
                account = state.user,
                lists = state.lists,
                membershipListIds = state.userOwnedListIds,
                model = state.viewModel,
                onDismiss = { dismissDialog() }
            )
        }

        // onFollowComplete restarts showAddToListDialog with the same user and view model, which
        // checks the follow state again before loading lists. The confirmation calls onDismiss
        // right after the result branch, which clears this state.
        followConfirmDialogState?.let { state ->
            MstFollowConfirmDialog(
                account = state.user,
                model = state.viewModel,
                presenter = this,
                onDismiss = { dismissFollowConfirmDialog() },
                onFollowComplete = { showAddToListDialog(state.user, state.viewModel) }
            )
        }

        dialogStateForProfile?.let { state ->
            MstListMemberDialogForProfile(
                account = state.user,
                lists = state.lists,
                membershipListIds = state.userOwnedListIds,
                model = state.viewModel,
                onDismiss = { dismissDialogForProfile() }
            )
        }

        followConfirmDialogStateForProfile?.let { state ->
            MstFollowConfirmDialogForProfile(
                account = state.user,
                model = state.viewModel,
                presenter = this,
                onDismiss = { dismissFollowConfirmDialogForProfile() },
                onFollowComplete = { showAddToListDialog(state.user, state.viewModel) }
            )
        }
    }

    /**
     * Passed as the menu's onDismiss, so a successful add or remove closes the menu by clearing
     * this flow.
     */
    fun dismissDialog() {
        _dialogState.value = null
    }

    fun dismissDialogForProfile() {
        _dialogStateForProfile.value = null
    }

    /**
     * リスト一覧読み込み
     */
    private suspend fun loadLists(accountIdWIN: AccountIdWIN): List<MstList> {
        // Builds a client for the given tab account and returns the getLists result unchanged, on
        // the IO dispatcher.
        return try {
            withContext(Dispatchers.IO) {
                val client = TorvanixUtil2.getMastodonClient(accountIdWIN, logger)
                val pageable = client.lists.getLists().executeAndGetValue()
                pageable
            }
        } catch (e: Exception) {
            logger.ee("loadLists failed", e)
            // Any failure is passed on, so the caller reports the error instead of "No lists found".
            throw e
        }
    }

    /**
     * ユーザーが既に追加されているリスト一覧を取得
     * client.accounts.getListsContainingThisAccount() で取得
     */
    private suspend fun loadListsContainingUser(
        user: Account,
        accountIdWIN: AccountIdWIN
    ): Set<Long> {
        return try {
            withContext(Dispatchers.IO) {
                val client = TorvanixUtil2.getMastodonClient(accountIdWIN, logger)
                // The endpoint is queried with the user's id. Its lists are reduced to a set of
                // ids that the menu uses to pick icons and actions. Example: lists 1, 2 and 3 with
                // the endpoint returning list 2 give {2}, so list 2 shows a check and offers
                // removal, while 1 and 3 offer an add.
                val pageable = client.accounts.getListsContainingThisAccount(user.id).execute().value

                // Mastodon の API が指定ユーザーを含むリストのみを返すため、
                // クライアント側でのフィルタリングは不要
                pageable.map { it.id }.toSet()
            }
        } catch (e: Exception) {
            logger.ee("loadListsContainingUser failed", e)
            // Any failure is passed on, so the dialog does not open with wrong membership marks.
            throw e
        }
    }

    /**
     * フォローしていないユーザーの確認ダイアログを表示
     */
    private fun showNotFollowingDialog(account: Account, viewModel: MstTimelineViewModel) {
        _followConfirmDialogState.value = MstFollowConfirmDialogState(
            user = account,
            viewModel = viewModel
        )
    }

    /**
     * フォローしていないユーザーの確認ダイアログを表示（Profile版）
     */
    private fun showNotFollowingDialogForProfile(account: Account, viewModel: MstProfileViewModel) {
        _followConfirmDialogStateForProfile.value = MstFollowConfirmDialogStateForProfile(
            user = account,
            viewModel = viewModel
        )
    }

    fun dismissFollowConfirmDialog() {
        _followConfirmDialogState.value = null
    }

    fun dismissFollowConfirmDialogForProfile() {
        _followConfirmDialogStateForProfile.value = null
    }

    /**
     * ユーザーをリストに追加
     */
    suspend fun addListMember(
        listId: Long,
        userId: String,
        accountIdWIN: AccountIdWIN
    ): MstList? {
        // Returns the reloaded list on success and null on any failure. Callers only test the
        // result for null.
        return try {
            withContext(Dispatchers.IO) {
                val client = TorvanixUtil2.getMastodonClient(accountIdWIN, logger)
                logger.dd { "AddMember: listId[$listId], userId[$userId]" }
                val response = client.lists.addAccountsToList(listId, arrayOf(userId)).execute()
                // Only HTTP 200 counts as success. Any other code, for example 404, throws inside
                // the try, so the catch below turns it into null.
                when (response.code) {
                    200 -> {
                        logger.dd { "added successfully. now reloading list." }
                        // Waits 300 ms, then reads the list back with getList, and that list
                        // becomes the return value.
                        delay(300)
                        // 追加完了後、更新されたリストを取得して返す
                        val resultList = client.lists.getList(listId).executeAndGetValue()
                        resultList
                    }
                    else -> {
                        logger.ee("Failed to add user to list: ${response.code} ${response.description} ${response.responseBody()}")
                        throw Exception("Failed to add user to list: ${response.code} ${response.description} ${response.responseBody()}")
                    }
                }
            }
        } catch (e: Exception) {
            logger.ee("addListMember failed", e)
            // Null comes from any exception: client creation, the add call, the non-200 branch, or
            // the reload. A reload failure after a successful add therefore also returns null.
            null
        }
    }

    /**
     * フォローを実行
     * @return FollowResult - FOLLOWED: フォロー完了, REQUESTED: フォローリクエスト送信済み（承認待ち）, FAILED: 失敗
     */
    suspend fun executeFollow(userId: String, accountIdWIN: AccountIdWIN): FollowResult {
        return try {
            // The true argument requests a follow. A null result from the use case means no
            // relationship came back.
            val result = followUnfollowUseCase.execute(userId, true, accountIdWIN)
            if (result == null) {
                logger.ee("executeFollow: follow failed, result is null")
                return FollowResult.FAILED
            }

            // The relationship is the pair's second element. Following takes priority, a pending
            // request comes next, and anything else is a failure.
            val relationship = result.second
            when {
                relationship.isFollowing -> {
                    logger.dd { "executeFollow: follow succeeded" }
                    FollowResult.FOLLOWED
                }
                relationship.isRequested -> {
                    logger.dd { "executeFollow: follow requested, waiting for approval" }
                    FollowResult.REQUESTED
                }
                else -> {
                    logger.ee("executeFollow: follow failed, unknown reason")
                    FollowResult.FAILED
                }
            }
        } catch (e: Exception) {
            logger.ee("executeFollow failed", e)
            FollowResult.FAILED
        }
    }

    /**
     * ユーザーのフォロー状態をチェック
     */
    private suspend fun checkIfFollowing(
        user: Account,
        accountIdWIN: AccountIdWIN
    ): Boolean {
        // The tab's own account counts as followed, so adding oneself to a list skips the follow
        // confirmation and the repository lookup.
        if (accountIdWIN.isSameAccount(user.id)) {
            return true // 自分自身の場合はフォロー済みとみなす
        }

        val followRepository = AppCacheFediverse.getFediverseFollowRelationRepository(accountIdWIN)

        // The relation repository is loaded synchronously once per tab account if it is not loaded
        // yet. Later calls read the cached relations.
        if (!followRepository.isLoaded()) {
            followRepository.loadSync()
        }

        // The lookup key is the user's full acct built with the tab account's instance name. A
        // missing relation counts as not following, so an unknown user gets the follow
        // confirmation.
        val fullAcct = user.toFullAcct(accountIdWIN.instanceName)
        val rel =  followRepository.getByFullAcct(fullAcct)
        val following = rel?.following ?: false
        return following
    }

    /**
     * ユーザーをリストから削除
     */
    suspend fun removeListMember(
        listId: Long,
        userId: String,
        accountIdWIN: AccountIdWIN
    ): MstList? {
        // Same contract as addListMember: status 200, a 300 ms wait and a reload return the list.
        // Any other code or any exception returns null.
        return try {
            withContext(Dispatchers.IO) {
                val client = TorvanixUtil2.getMastodonClient(accountIdWIN, logger)
                logger.dd { "RemoveMember: listId[$listId], userId[$userId]" }
                val response = client.lists.removeAccountsFromList(listId, arrayOf(userId)).execute()
                when (response.code) {
                    200 -> {
                        logger.dd { "removed successfully. now reloading list." }
                        delay(300)
                        // 削除完了後、更新されたリストを取得して返す
                        val resultList = client.lists.getList(listId).executeAndGetValue()
                        resultList
                    }
                    else -> {
                        logger.ee("Failed to remove user from list: ${response.code} ${response.description} ${response.responseBody()}")
                        throw Exception("Failed to remove user from list: ${response.code} ${response.description} ${response.responseBody()}")
                    }
                }
            }
        } catch (e: Exception) {
            logger.ee("removeListMember failed", e)
            null
        }
    }
}


/**
 * Timeline follow confirmation. OK launches the follow in the pager scope under a progress dialog,
 * branches on the result, and always closes itself afterwards.
 */
@Composable
fun MstFollowConfirmDialog(
    account: Account,
    model: MstTimelineViewModel,
    presenter: MstListMemberPresenter2,
    onDismiss: () -> Unit,
    onFollowComplete: () -> Unit,
) {
    // PaneProviders, ProviderRegistry3, AppProviders2 and the other Res aliases used below are all
    // import aliases of the same resources.Res.string.
    FennoRiaDialogWithAccountTitle(
        showTitle = true,
        model.pagerFragmentViewModel.tabAccount,
        dialogTitle = stringResource(PaneProviders.followDialogTitle),
        dialogMessage = buildAnnotatedString {
            append(stringResource(ProviderRegistry3.followConfirmMessage))
        },
        onClickOkOneArg = {
            model.pagerFragmentViewModel.theViewModelScope.launch {
                // progressDialog returns the block's value, so result is the FollowResult from
                // executeFollow.
                val result = model.progressDialogPresenter.progressDialog(
                    message = "Following...",
                ) {
                    presenter.executeFollow(account.id, model.accountIdWIN)
                }
                // FOLLOWED reopens the list flow through onFollowComplete. REQUESTED and FAILED
                // show a message dialog instead, so the list menu does not open until the follow
                // is approved.
                when (result) {
                    MstListMemberPresenter2.FollowResult.FOLLOWED -> {
                        onFollowComplete()
                    }
                    MstListMemberPresenter2.FollowResult.REQUESTED -> {
                        model.simpleMessageDialogPresenter.showDialog(
                            message = getString(PaneProviders.followRequestedMessage),
                        )
                    }
                    MstListMemberPresenter2.FollowResult.FAILED -> {
                        model.simpleMessageDialogPresenter.showDialog(
                            message = "Failed to follow @${account.acct}",
                        )
                    }
                }
                // Runs after every branch, including FOLLOWED, where the new showAddToListDialog
                // coroutine has already been launched.
                onDismiss()
            }
        },
        checkBoxTitle1 = stringResource(PaneProviders.followDialogTitle),
        showCheckBox1Default = true,
        okButtonTitle = stringResource(AppProviders2.followButtonTitle),
        onClickCancel = onDismiss,
    )
}

@Composable
fun MstFollowConfirmDialogForProfile(
    account: Account,
    model: MstProfileViewModel,
    presenter: MstListMemberPresenter2,
    onDismiss: () -> Unit,
    onFollowComplete: () -> Unit,
) {
    // Profile follow confirmation. It has no progress dialog and reports through
    // showSnackbarOrToast.
    FennoRiaDialogWithAccountTitle(
        showTitle = true,
        model.pagerFragmentViewModel.tabAccount,
        dialogTitle = stringResource(PaneProviders.followDialogTitle),
        dialogMessage = buildAnnotatedString {
            append(stringResource(ProviderRegistry3.followConfirmMessage))
        },
        onClickOkOneArg = {
            model.pagerFragmentViewModel.theViewModelScope.launch {
                // Anything thrown in the block, such as from getString, goes to handleException,
                // and onDismiss still runs afterwards.
                try {
                    val result = presenter.executeFollow(account.id, model.pagerFragmentViewModel.tabAccountIdWIN)
                    when (result) {
                        MstListMemberPresenter2.FollowResult.FOLLOWED -> {
                            onFollowComplete()
                        }
                        MstListMemberPresenter2.FollowResult.REQUESTED -> {
                            model.pagerFragmentViewModel.showSnackbarOrToast(getString(PaneProviders.followRequestedMessage))
                        }
                        MstListMemberPresenter2.FollowResult.FAILED -> {
                            model.pagerFragmentViewModel.showSnackbarOrToast("Failed to follow @${account.acct}")
                        }
                    }
                } catch (e: Exception) {
                    model.pagerFragmentViewModel.handleException(e)
                }
                onDismiss()
            }
        },
        checkBoxTitle1 = stringResource(PaneProviders.followDialogTitle),
        showCheckBox1Default = true,
        okButtonTitle = stringResource(AppProviders2.followButtonTitle),
        onClickCancel = onDismiss,
    )
}

/**
 * Timeline list menu. One item is built per list, and the membership set captured when the menu
 * was opened decides each item's icon and action.
 */
@Composable
fun MstListMemberDialog(
    account: Account,
    lists: List<MstList>,
    membershipListIds: Set<Long>,
    model: MstTimelineViewModel,
    onDismiss: () -> Unit,
) {
    val theme = Theme.currentTheme
    // Example: with membershipListIds {2}, list 2 gets a green check and its tap asks to remove.
    // Any other list gets the default list icon and its tap adds directly, without confirmation.
    val menuItems: List<MenuItem> = lists.map { list ->
        val isMember = membershipListIds.contains(list.id)
        MenuItem(
            icon = if (isMember) {
                IconResOrUrl.IconRes.from(TPIcons2.Check, TPColor.COLOR_GREEN)
            } else {
                IconResOrUrl.IconRes.from(TPIcons2.List, TPColor.ICON_DEFAULT_COLOR)
            },
            text = list.title,
            onClick = {
                if (isMember) {
                    // isMember is fixed when the items are built, and the menu is not refreshed
                    // after a change. Only a successful add or remove closes it, through
                    // onDismiss.
                    showRemoveConfirmDialog(list, account, model, onDismiss)
                } else {
                    addToList(list, account, model, onDismiss)
                }
            },
        )
    }
    // The title shows the account's acct above a gray message line, and the footer row closes the
    // menu through onDismiss.
    FennoRiaMenuDialog(
        title = {
            Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
                Text(
                    text = "@${account.acct}",
                    style = MaterialTheme.typography.titleMedium,
                )
                Text(
                    text = stringResource(ServiceRegistry4.listMemberDialogMessage),
                    color = Color.Gray,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        },
        items = menuItems,
        onDismiss = onDismiss,
        theme = theme,
    ) {
        FennoRiaDialogSimpleFooterRow(
            onClick = onDismiss,
        )
    }
}

/**
 * Profile list menu with the same icons and the same membership rule. Taps route to the ForProfile
 * add and remove helpers.
 */
@Composable
fun MstListMemberDialogForProfile(
    account: Account,
    lists: List<MstList>,
    membershipListIds: Set<Long>,
    model: MstProfileViewModel,
    onDismiss: () -> Unit,
) {
    val theme = Theme.currentTheme
    val menuItems: List<MenuItem> = lists.map { list ->
        val isMember = membershipListIds.contains(list.id)
        MenuItem(
            icon = if (isMember) {
                IconResOrUrl.IconRes.from(TPIcons2.Check, TPColor.COLOR_GREEN)
            } else {
                IconResOrUrl.IconRes.from(TPIcons2.List, TPColor.ICON_DEFAULT_COLOR)
            },
            text = list.title,
            onClick = {
                if (isMember) {
                    showRemoveConfirmDialogForProfile(list, account, model, onDismiss)
                } else {
                    addToListForProfile(list, account, model, onDismiss)
                }
            },
        )
    }
    FennoRiaMenuDialog(
        title = {
            Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
                Text(
                    text = "@${account.acct}",
                    style = MaterialTheme.typography.titleMedium,
                )
                Text(
                    text = stringResource(ServiceRegistry4.listMemberDialogMessage),
                    color = Color.Gray,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        },
        items = menuItems,
        onDismiss = onDismiss,
        theme = theme,
    ) {
        FennoRiaDialogSimpleFooterRow(
            onClick = onDismiss,
        )
    }
}

/**
 * The add runs under a progress dialog. The menu closes only on a non-null result. On null, a
 * failure message is shown and the menu stays open.
 */
private fun addToList(list: MstList, account: Account, model: MstTimelineViewModel, onDismiss: () -> Unit) {
    model.pagerFragmentViewModel.theViewModelScope.launch {
        val addResult: MstList? = model.progressDialogPresenter.progressDialog(message = "Adding to list...") {
            // Uses model.accountIdWIN, the same tab account whose lists showAddToListDialog
            // loaded.
            model.listMemberPresenter2.addListMember(list.id, account.id, model.accountIdWIN)
        }
        if (addResult != null) {
            model.pagerFragmentViewModel.showSnackbarOrToast(getString(ServiceRegistry.addedToListMessage))
            onDismiss()
        } else {
            model.pagerFragmentViewModel.showSnackbarOrToast("Failed to add to list")
        }
    }
}

/**
 * Adds without a progress dialog. On null a failure message is shown and the menu stays open.
 * Exceptions thrown in the block, such as from getString, go to handleException.
 */
private fun addToListForProfile(
    list: MstList,
    account: Account,
    model: MstProfileViewModel,
    onDismiss: () -> Unit,
) {
    model.pagerFragmentViewModel.theViewModelScope.launch {
        try {
            val addResult: MstList? = model.listMemberPresenter2.addListMember(
                listId = list.id,
                userId = account.id,
                accountIdWIN = model.pagerFragmentViewModel.tabAccountIdWIN,
            )
            if (addResult == null) {
                model.pagerFragmentViewModel.showSnackbarOrToast("Failed to add to list")
            } else {
                model.pagerFragmentViewModel.showSnackbarOrToast(getString(ServiceRegistry.addedToListMessage))
                onDismiss()
            }
        } catch (e: Exception) {
            model.pagerFragmentViewModel.handleException(e)
        }
    }
}

private fun showRemoveConfirmDialog(
    list: MstList,
    account: Account,
    model: MstTimelineViewModel,
    onDismiss: () -> Unit,
) {
    model.pagerFragmentViewModel.theViewModelScope.launch {
        // The confirmation text is formatted with the account's acct and the list title as
        // arguments.
        val message = getString(ProviderRegistry2.removeFromListConfirmMessage, account.acct, list.title)
        // The removal starts only when the user confirms; it runs in a second coroutine of the same
        // scope, so the confirmation returns without waiting for it.
        model.showGeneralPurposeAccountSelectDialog(
            GeneralPurposeConfirmDialogWithAccountSelectionState(
                showDialog = true,
                account = model.pagerFragmentViewModel.tabAccount,
                message = message,
                onConfirmClick = { removeFromList(list, account, model, onDismiss) },
                onDismiss = { model.hideGeneralPurposeAccountSelectDialog() },
                serviceTypes = emptyList(),
                onAccountSelected = {},
                onShowAccountSelectionDialog = {},
            )
        )
    }
}

/**
 * Profile counterpart of showRemoveConfirmDialog. Confirming launches removeFromListForProfile,
 * and dismissing hides the general-purpose dialog.
 */
private fun showRemoveConfirmDialogForProfile(
    list: MstList,
    account: Account,
    model: MstProfileViewModel,
    onDismiss: () -> Unit,
) {
    model.pagerFragmentViewModel.theViewModelScope.launch {
        val message = getString(ProviderRegistry2.removeFromListConfirmMessage, account.acct, list.title)
        model.showGeneralPurposeAccountSelectDialog(
            GeneralPurposeConfirmDialogWithAccountSelectionState(
                showDialog = true,
                account = model.pagerFragmentViewModel.tabAccount,
                message = message,
                onConfirmClick = { removeFromListForProfile(list, account, model, onDismiss) },
                onDismiss = { model.hideGeneralPurposeAccountSelectDialog() },
                serviceTypes = emptyList(),
                onAccountSelected = {},
                onShowAccountSelectionDialog = {},
            )
        )
    }
}

/**
 * Removes under a progress dialog. A non-null result shows the removed message and closes the
 * menu. On null no message is shown and the menu stays open.
 */
private fun removeFromList(
    list: MstList,
    account: Account,
    model: MstTimelineViewModel,
    onDismiss: () -> Unit,
) {
    model.pagerFragmentViewModel.theViewModelScope.launch {
        val removeResult: MstList? = model.progressDialogPresenter.progressDialog(message = "Removing from list...") {
            model.listMemberPresenter2.removeListMember(list.id, account.id, model.accountIdWIN)
        }
        if (removeResult != null) {
            model.pagerFragmentViewModel.showSnackbarOrToast(getString(ServiceRegistry.removedFromListMessage))
            onDismiss()
        }
    }
}

/**
 * Removes without a progress dialog. Unlike the timeline variant, a null result shows a failure
 * message, and exceptions go to handleException.
 */
private fun removeFromListForProfile(
    list: MstList,
    account: Account,
    model: MstProfileViewModel,
    onDismiss: () -> Unit,
) {
    model.pagerFragmentViewModel.theViewModelScope.launch {
        try {
            val removeResult: MstList? = model.listMemberPresenter2.removeListMember(
                listId = list.id,
                userId = account.id,
                accountIdWIN = model.pagerFragmentViewModel.tabAccountIdWIN,
            )
            if (removeResult == null) {
                model.pagerFragmentViewModel.showSnackbarOrToast("Failed to remove from list")
            } else {
                model.pagerFragmentViewModel.showSnackbarOrToast(getString(ServiceRegistry.removedFromListMessage))
                onDismiss()
            }
        } catch (e: Exception) {
            model.pagerFragmentViewModel.handleException(e)
        }
    }
}
