/*
 * Holds the state of a dialog for adding a Bluesky user to one of the signed-in account's lists,
 * and exposes it as a StateFlow. setAccountId must run before loadUserLists or addUserToList,
 * because both read the lateinit account and throw if it is unset. The dialog opens with a user,
 * the caller fetches lists through the suspending loadUserLists, and addUserToList sends the
 * request on viewModelScope. On success it shows a snackbar and closes the dialog; on failure it
 * keeps the dialog open and stores the message in error until clearError.
 */
package com.fennoria.pf_bsky.lists

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fennoria.core.snackbar.SnackbarEventBus
import com.fennoria.core_bsky.Bsky4JUtil2
import com.fennoria.core_bsky.handleWithoutDefaultDomain
import com.fennoria.domain.AccountIdWIN
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import org.jetbrains.compose.resources.getString
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import strings.Res.string as AppStrings
import strings.lists_user_added_to_list
import work.socialhub.kbsky.api.entity.app.bsky.graph.GraphAddUserToListRequest
import work.socialhub.kbsky.api.entity.app.bsky.graph.GraphGetListsRequest
import work.socialhub.kbsky.api.entity.app.bsky.graph.GraphGetListsResponse
import work.socialhub.kbsky.api.entity.com.atproto.repo.RepoCreateRecordResponse
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic
import work.socialhub.kbsky.model.app.bsky.graph.GraphDefsListView

class BsAddToListViewModel : ViewModel(), KoinComponent {
    lateinit var accountIdWIN: AccountIdWIN
        private set

    private val logger by lazy { MyLogger("BsAddToListViewModel") }
    private val snackbarEventBus: SnackbarEventBus by inject()

    /**
     * showAddToListDialog is the user being added: showAddToListDialog sets it and
     * hideAddToListDialog sets it back to null.
     */
    data class BsAddToListUIState(
        val showAddToListDialog: ActorDefsProfileViewBasic? = null,
        val isLoading: Boolean = false,
        val error: String? = null,
    )

    private val _uiState = MutableStateFlow(BsAddToListUIState())
    val uiState: StateFlow<BsAddToListUIState> = _uiState.asStateFlow()

    fun setAccountId(accountIdWIN: AccountIdWIN) {
        logger.dd { "setAccountId: ${accountIdWIN.accountId.rawValue}" }
        this.accountIdWIN = accountIdWIN

        // Reset the UI state for the new account
        _uiState.value = BsAddToListUIState()
    }

    fun showAddToListDialog(user: ActorDefsProfileViewBasic) {
        _uiState.update { it.copy(showAddToListDialog = user) }
    }

    fun hideAddToListDialog() {
        _uiState.update { it.copy(showAddToListDialog = null) }
    }

    suspend fun loadUserLists(): List<GraphDefsListView> {
        logger.dd { "loadUserLists" }
        // The request runs on Dispatchers.IO, so callers can await it from the main thread.
        return withContext(Dispatchers.IO) {
            try {
                // Failures are logged and rethrown, so the caller can tell a failed request apart
                // from having no lists.
                val response = Bsky4JUtil2.executeWithAutoRefresh(accountIdWIN, logger) { client ->
                    client.bluesky.graph().getLists(
                        GraphGetListsRequest(client.authProvider).apply {
                            // The actor is the signed-in account itself, so only lists owned by
                            // that account are returned.
                            actor = accountIdWIN.accountId.rawValue
                            // At most 100 lists come back, and no further pages are requested.
                            limit = 100
                        }
                    )
                }
                // If data is some other type, the cast throws ClassCastException, which the catch
                // below logs and rethrows.
                val responseData = response.data as GraphGetListsResponse
                responseData.lists
            } catch (e: Exception) {
                logger.ee("Failed to load lists", e)
                throw e
            }
        }
    }

    fun addUserToList(user: ActorDefsProfileViewBasic, list: GraphDefsListView) {
        logger.dd { "addUserToList: user=${user.handleWithoutDefaultDomain}, list=${list.name}" }
        // The launch returns at once and is cancelled if the ViewModel is cleared mid-request.
        viewModelScope.launch {
            try {
                val response = Bsky4JUtil2.executeWithAutoRefresh(accountIdWIN, logger) { client ->
                    client.bluesky.graph().addUserToList(
                        GraphAddUserToListRequest(client.authProvider).apply {
                            listUri = list.uri
                            userDid = user.did
                        }
                    )
                }
                logger.dd { "Successfully added user to list: ${(response.data as RepoCreateRecordResponse).uri}" }
                snackbarEventBus.showSnackbar(getString(AppStrings.lists_user_added_to_list))
                // The dialog closes only after success; a failed add leaves it open next to the
                // error.
                hideAddToListDialog()
            } catch (e: Exception) {
                logger.ee("Failed to add user to list", e)
                // If the exception has no message, error stays null, so the failure leaves no
                // trace in the UI state.
                _uiState.update { it.copy(error = e.message) }
            }
        }
    }

    fun clearError() {
        _uiState.update { it.copy(error = null) }
    }
}
