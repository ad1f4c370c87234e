/*
 * Drives the Misskey dialogs that add a user to lists, from either a profile screen or a timeline,
 * along with the confirmation dialogs for removing a user from a list. Four MutableStateFlows hold
 * the state of these dialogs, and null means hidden. The show methods fill one flow; the two list
 * dialogs first load the account's lists on the IO dispatcher. HandleListMemberDialog collects all
 * four flows and renders each one that is non-null, and the dismiss methods reset them to null.
 * addListMember and removeListMember change the list on the server, then reload it and return the
 * fresh copy, or null on failure.
 */
package com.fennoria.pf_fediverse.mky_profile

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain_fediverse.getAcct
import com.fennoria.pf_api.PagerFragmentViewModel
import misskey4j.entity.User
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import misskey4j.api.request.UsersListsPushRequest
import misskey4j.api.request.UsersListsListRequest
import misskey4j.api.request.UsersListsPullRequest
import misskey4j.api.request.UsersListsShowRequest

/**
 * The composables it renders receive this same instance as presenter, so the add, remove and
 * confirm actions they trigger come back into these flows and methods.
 */
class MkyListMemberPresenter2(val logger: MyLogger = MyLogger("MkyListMemberPresenter2")) : KoinComponent {

    // --- Profile mode: dialog state ---

    /**
     * 現在の対象ユーザーとリスト一覧
     */
    private val _dialogStateForProfile = MutableStateFlow<MkyListMemberDialogStateForProfile?>(null)
    /**
     * This is the only dialog state exposed as a flow; the other three are read only inside
     * HandleListMemberDialog.
     */
    val dialogStateForProfile: StateFlow<MkyListMemberDialogStateForProfile?> = _dialogStateForProfile.asStateFlow()

    // --- Profile mode: removal confirmation dialog state ---

    private val _removeConfirmDialogState = MutableStateFlow<MkyRemoveFromListConfirmDialogState?>(null)

    // --- Timeline mode: dialog state ---

    private val _dialogStateForTimeline = MutableStateFlow<MkyListMemberDialogStateForTimeline?>(null)

    // --- Timeline mode: removal confirmation dialog state ---

    private val _removeConfirmDialogStateForTimeline = MutableStateFlow<MkyRemoveFromListConfirmDialogStateForTimeline?>(null)

    /**
     * ユーザーが所属しているリストのIDセットを取得
     */
    private fun getListsContainingUser(
        lists: List<misskey4j.entity.List>,
        userId: String,
    ): Set<String> {
        // A list counts only when its userIds is non-null and contains userId, and lists with a
        // null id are dropped. For example, with A=[u1,u2], B=null and C=[u2], passing u2 gives
        // the set of the ids of A and C.
        return lists
            .filter { it.userIds?.contains(userId) == true }
            .mapNotNull { it.id }
            .toSet()
    }

    /**
     * リスト一覧を取得
     */
    private suspend fun loadLists(win: AccountIdWIN): List<misskey4j.entity.List> {
        // Failures are logged and rethrown, so callers can tell a network error from an account
        // with no lists; only the latter ends in the "No lists found" message.
        return try {
            // The network call runs on IO, and the response is copied into a Kotlin List, so an
            // empty result means the account has no lists.
            withContext(Dispatchers.IO) {
                val mki = MisskeyUtil2.getMisskeyInstance(win, logger)
                val req = UsersListsListRequest()
                val resp = mki.lists().list(req)
                resp.get().toList()
            }
        } catch (e: Exception) {
            logger.ee("loadLists failed", e)
            throw e
        }
    }

    /**
     * Must be placed in the composition for any dialog to appear, because the show methods only
     * set state. Two modes' dialogs can be non-null at once, and each block renders independently.
     */
    @Composable
    fun HandleListMemberDialog() {
        // collectAsState makes every later assignment to a flow, including ones made from a
        // launched coroutine, trigger recomposition here.
        val profileDialogState = _dialogStateForProfile.collectAsState()
        val timelineDialogState = _dialogStateForTimeline.collectAsState()
        val removeConfirmState = _removeConfirmDialogState.collectAsState()
        val removeConfirmStateForTimeline = _removeConfirmDialogStateForTimeline.collectAsState()

        // プロフィールモードのダイアログ
        profileDialogState.value?.let { state ->
            MkyListMemberDialogForProfile(
                user = state.user,
                lists = state.lists,
                userOwnedListIds = state.userOwnedListIds,
                model = state.viewModel,
                presenter = this,
                onDismiss = { dismissDialogForProfile() },
            )
        }

        // タイムラインモードのダイアログ
        timelineDialogState.value?.let { state ->
            MkyListMemberDialogForTimeline(
                timeline = state,
                presenter = this,
                onDismiss = { dismissDialogForTimeline() },
            )
        }

        // プロフィールモードの確認ダイアログ
        removeConfirmState.value?.let { state ->
            MkyRemoveFromListConfirmDialog(
                state = state,
                presenter = this,
                onDismiss = {
                    dismissDialogForProfile()
                    dismissRemoveConfirmDialog()
                },
            )
        }

        // タイムラインモードの確認ダイアログ（Timeline モード用 state を使用）
        removeConfirmStateForTimeline.value?.let { state ->
            MkyRemoveFromListConfirmDialogForTimeline(
                timeline = state,
                presenter = this,
                onDismiss = {
                    dismissDialogForTimeline()
                    dismissRemoveConfirmDialogForTimeline()
                },
            )
        }
    }

    /**
     * Pushes the user onto the list, pauses, then reads the list back. Any exception, from the
     * push or from the reload, is logged and turned into null, so a caller cannot tell whether the
     * add itself failed.
     */
    suspend fun addListMember(listId: String, userId: String, win: AccountIdWIN): misskey4j.entity.List? {
        return try {
            withContext(Dispatchers.IO) {
                val mki = MisskeyUtil2.getMisskeyInstance(win, logger)
                logger.dd { "AddMember: listId[$listId], userId[$userId]" }
                mki.lists().let {
                    val req = UsersListsPushRequest().apply {
                        this.listId = listId
                        this.userId = userId
                    }
                    it.push(req)
                }
                logger.dd { "added successfully. now reloading list." }
                // The list is re-read right after the add call; the short pause gives the server
                // time to reflect the change so the returned misskey4j.entity.List includes the new member.
                // Removing it may return the stale member set.
                delay(300)
                val req = UsersListsShowRequest().apply {
                    this.listId = listId
                }
                // The result is the server's current state of the list after the add, not a
                // locally patched copy.
                mki.lists().show(req).get()
            }
        } catch (e: Exception) {
            logger.ee("addListMember failed", e)
            null
        }
    }

    /**
     * Clears only the profile list dialog; the confirmation dialog is left as it is, which is why
     * the confirmation onDismiss in HandleListMemberDialog calls both dismiss methods.
     */
    fun dismissDialogForProfile() {
        _dialogStateForProfile.value = null
    }

    fun dismissDialogForTimeline() {
        _dialogStateForTimeline.value = null
    }

    fun dismissRemoveConfirmDialog() {
        _removeConfirmDialogState.value = null
    }

    fun dismissRemoveConfirmDialogForTimeline() {
        _removeConfirmDialogStateForTimeline.value = null
    }

    /**
     * Mirror of addListMember: removes, reloads, and returns the fresh misskey4j.entity.List, or null on any
     * failure.
     */
    suspend fun removeListMember(listId: String, userId: String, win: AccountIdWIN): misskey4j.entity.List? {
        return try {
            withContext(Dispatchers.IO) {
                val mki = MisskeyUtil2.getMisskeyInstance(win, logger)
                logger.dd { "RemoveMember: listId[$listId], userId[$userId]" }
                mki.lists().let {
                    val req = UsersListsPullRequest().apply {
                        this.listId = listId
                        this.userId = userId
                    }
                    it.pull(req)
                }
                logger.dd { "removed successfully. now reloading list." }
                // Same pause as in addListMember, so the reloaded misskey4j.entity.List no longer lists the
                // removed user.
                delay(300)
                val req = UsersListsShowRequest().apply {
                    this.listId = listId
                }
                // A successful pull followed by a failed reload still returns null, the same as a
                // failed pull.
                mki.lists().show(req).get()
            }
        } catch (e: Exception) {
            logger.ee("removeListMember failed", e)
            null
        }
    }

    /**
     * リストメンバー（プロフィールモード）
     */
    fun showAddToListDialog(user: User, viewModel: MkyProfileViewModel) {
        logger.dd { "showAddToListDialog: user=${user.getAcct()}" }
        // The coroutine runs in the owning pager view model's scope, so it is tied to that view
        // model's lifetime rather than to the composable.
        val ownerViewModel = viewModel.pagerFragmentViewModel
        val win = ownerViewModel.tabAccountIdWIN
        ownerViewModel.theViewModelScope.launch {
            try {
                val lists = loadLists(win)
                // An empty result only shows a message and leaves the dialog hidden. A load error
                // skips this and reaches the catch block, because loadLists rethrows.
                if (lists.isEmpty()) {
                    ownerViewModel.showSnackbarOrToast("No lists found. Please create a list first.")
                    return@launch
                }
                val userListIds = getListsContainingUser(lists, user.id)
                // Setting this value is what makes HandleListMemberDialog show the profile dialog.
                // userOwnedListIds lets the dialog mark the lists the user is already in.
                _dialogStateForProfile.value = MkyListMemberDialogStateForProfile(
                    user = user,
                    lists = lists,
                    userOwnedListIds = userListIds,
                    viewModel = viewModel,
                )
            } catch (e: Exception) {
                logger.ee("showAddToListDialog failed", e)
                // The error goes to the view model's handler, and the dialog state is not touched,
                // so a previously shown dialog stays as it was.
                ownerViewModel.handleException(e)
            }
        }
    }

    /**
     * リストメンバー（タイムラインモード）
     */
    fun showAddToListDialogForTimeline(user: User, viewModel: PagerFragmentViewModel, onDismiss: () -> Unit) {
        logger.dd { "showAddToListDialogForTimeline: user=${user.getAcct()}" }
        val win = viewModel.tabAccountIdWIN
        // Same flow as the profile variant, except that the state also carries this presenter and
        // the caller's onDismiss.
        viewModel.theViewModelScope.launch {
            try {
                val lists = loadLists(win)
                if (lists.isEmpty()) {
                    viewModel.showSnackbarOrToast("No lists found. Please create a list first.")
                    return@launch
                }
                val userListIds = getListsContainingUser(lists, user.id)
                // The timeline dialog receives this whole state object as its timeline parameter,
                // so everything it needs, including the callback, travels inside it.
                _dialogStateForTimeline.value = MkyListMemberDialogStateForTimeline(
                    user = user,
                    lists = lists,
                    userOwnedListIds = userListIds,
                    pagerFragmentViewModel = viewModel,
                    listMemberPresenter2 = this@MkyListMemberPresenter2,
                    onDismiss = onDismiss,
                )
            } catch (e: Exception) {
                logger.ee("showAddToListDialogForTimeline failed", e)
                viewModel.handleException(e)
            }
        }
    }

    /**
     * リストから除名確認ダイアログを表示（プロフィールモード）
     */
    fun showRemoveConfirmDialog(list: misskey4j.entity.List, user: User, viewModel: MkyProfileViewModel, onDismiss: () -> Unit) {
        // No network call is made here; the actual removal happens later through removeListMember,
        // triggered from the confirmation dialog that this state shows. onDismiss is stored so
        // that dialog can also close the list dialog that opened it.
        _removeConfirmDialogState.value = MkyRemoveFromListConfirmDialogState(
            list = list,
            user = user,
            viewModel = viewModel,
            onListDialogDismiss = onDismiss,
        )
    }

    /**
     * リストから除名確認ダイアログを表示（タイムラインモード）
     */
    fun showRemoveConfirmDialogForTimeline(list: misskey4j.entity.List, user: User, viewModel: PagerFragmentViewModel, onDismiss: () -> Unit) {
        // This is the timeline counterpart of showRemoveConfirmDialog; the presenter goes into the
        // state because the timeline confirmation composable receives only this object.
        _removeConfirmDialogStateForTimeline.value = MkyRemoveFromListConfirmDialogStateForTimeline(
            list = list,
            user = user,
            pagerFragmentViewModel = viewModel,
            listMemberPresenter2 = this,
            onListDialogDismiss = onDismiss,
        )
    }
}
