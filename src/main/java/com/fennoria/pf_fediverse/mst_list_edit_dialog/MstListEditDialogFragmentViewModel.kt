/*
 * A dialog's view model that creates a new Mastodon list or edits an existing one. loadArgs reads
 * the account and optional list id from the fragment arguments and checks the instance version in
 * the background to decide whether the exclusive option is offered. When editing,
 * startInitialLoader then fills the title, replies policy and exclusive flows from the server.
 * createOrEdit checks the title, sends a create or edit request, waits, and emits the list id on
 * dismissEvent. Failures go to exceptionOccurred, and progressMessage drives a progress display;
 * loadArgs must run first because it sets the account.
 */
package com.fennoria.pf_fediverse.mst_list_edit_dialog

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.fennoria.core_compose.ComposeViewModel
import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.core_fediverse.repository.MstInstanceInfoRepository
import com.fennoria.core_fediverse.util.getVersionLong
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.Stats
import com.fennoria.shared_api.FennoRiaValidationException
import com.fennoria.shared_core.util.CoroutineUtil
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import torvanix.api.entity.MstList
import torvanix.api.entity.MstListRepliesPolicy
import torvanix.api.exception.MastodonException

class MstListEditDialogFragmentViewModel : ComposeViewModel() {
    override val logger = MyLogger("[${MstListEditDialogFragmentViewModel::class.java.simpleName}}]")

    /**
     * Assigned only in loadArgs; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mTabAccountIdWIN: AccountIdWIN
    /**
     * Null selects create mode; otherwise it is the id of the list being edited, which toLong must
     * be able to parse as a number.
     */
    var mEditListId: String? = null
    /**
     * Stays false until loadArgs finds a new enough instance version, and controls whether the
     * exclusive value is sent at all.
     */
    var enableExclusive = MutableStateFlow(false)

    val listTitle = MutableStateFlow("")
    val listExclusive = MutableStateFlow(false)
    val listRepliesPolicy = MutableStateFlow(MstListRepliesPolicy.List)

    /**
     * Carries the saved list id to the dialog; with no replay, an id emitted while nothing is
     * collecting is dropped.
     */
    private val _dismissEvent = MutableSharedFlow<String>()
    val dismissEvent: SharedFlow<String> = _dismissEvent

    /**
     * Null means no progress message is shown.
     */
    private val _progressMessage = MutableStateFlow<String?>(null)
    val progressMessage: StateFlow<String?> = _progressMessage.asStateFlow()

    private val _exceptionOccurred = MutableSharedFlow<Exception>()
    val exceptionOccurred: SharedFlow<Exception> = _exceptionOccurred

    private suspend fun createOrEditList(): MstList {
        logger.dd("Save開始")
        val name = listTitle.value
        val repliesPolicy = listRepliesPolicy.value
        // For example, with enableExclusive false and listExclusive true, exclusive is null, so
        // the request omits the exclusive flag.
        val exclusive = if (enableExclusive.value) listExclusive.value else null

        return CoroutineUtil.withNetworkContext {
            val mastodonClient = TorvanixUtil2.getMastodonClient(mTabAccountIdWIN, logger)
            val editListId = mEditListId
            // A null id creates a new list; otherwise the list with that id is updated with the
            // same three values.
            if (editListId == null) {
                mastodonClient.lists.createList(name, repliesPolicy, exclusive)
                    .executeAndGetValue()
            } else {
                mastodonClient.lists.editList(editListId.toLong(), name, repliesPolicy, exclusive)
                    .executeAndGetValue()
            }
        }
    }

    private suspend fun loadListForEdit() {
        try {
            setProgressMessage("Loading...")
            // The fetch runs on the IO dispatcher inside Stats.useNetworkConnection, and the flows
            // are updated only after it returns.
            val list = Stats.useNetworkConnection {
                withContext(Dispatchers.IO) {
                    TorvanixUtil2.getMastodonClient(mTabAccountIdWIN, logger)
                        .lists.getList(mEditListId!!.toLong())
                        .executeAndGetValue()
                        .also { logger.dd("list: ${it.title}") }
                }
            }

            listRepliesPolicy.value = list.repliesPolicy
            listTitle.value = list.title
            listExclusive.value = list.exclusive
        } catch (e: Exception) {
            logger.ee(e)
            _exceptionOccurred.emit(e)
        } finally {
            setProgressMessage(null)
        }
    }

    private fun setProgressMessage(message: String?) {
        viewModelScope.launch {
            _progressMessage.emit(message)
        }
    }

    fun createOrEdit() {
        // These snapshots feed the log line and the empty-title check, while createOrEditList
        // reads the flows again when it runs.
        val name = listTitle.value
        val repliesPolicy = listRepliesPolicy.value
        val exclusive = listExclusive.value

        viewModelScope.launch {
            logger.dd("mEditListId[$mEditListId], name[$name], repliesPolicy[$repliesPolicy], exclusive[$exclusive]")

            // An empty title is reported as a validation error before any network call; a title of
            // only spaces still passes.
            if (name.isEmpty()) {
                _exceptionOccurred.emit(FennoRiaValidationException("Title is empty."))
                return@launch
            }

            try {
                if (mEditListId == null) {
                    logger.dd("リスト作成開始")
                    // The message wording depends on whether an existing list is being edited.
                    setProgressMessage("Saving...")
                } else {
                    logger.dd("リスト編集開始")
                    setProgressMessage("Editing...")
                }
                val list = createOrEditList()

                setProgressMessage("Waiting...")
                // Keeps "Waiting..." visible for two seconds after the server responds, before the
                // dialog is told to close.
                delay(2000L)

                logger.dd("new list id[${list.id}]")
                dismiss(list.id.toString())
            } catch (e: MastodonException) {
                logger.ee(e)
                _exceptionOccurred.emit(e)
            } finally {
                setProgressMessage(null)
            }
        }
    }

    fun dismiss(listId: String) {
        viewModelScope.launch {
            _dismissEvent.emit(listId)
        }
    }

    fun loadArgs(arguments: Bundle?) {
        // Missing arguments fall back to empty strings, so AccountIdWIN.of still receives two
        // values.
        val accountId = arguments?.getString("account_id") ?: ""
        val accountInstanceName = arguments?.getString("account_instance_name") ?: ""
        mTabAccountIdWIN = AccountIdWIN.of(accountId, accountInstanceName)

        mEditListId = arguments?.getString("editListId")

        viewModelScope.launch {
            try {
                val instanceInfo = withContext(Dispatchers.IO) {
                    val instanceName = mTabAccountIdWIN.instanceName
                    logger.dd("instance info check start: instanceName[$instanceName], accountId[$accountId], accountInstanceName[$accountInstanceName]")
                    val repo = MstInstanceInfoRepository(logger, instanceName)
                    repo.loadAsync(false)
                }
                // The instance version is converted to a number so it can be compared with the
                // number built from "4.2.0".
                val version = instanceInfo.getVersionLong()
                logger.dd("version[$version]")

                // exclusive is only offered on instances running 4.2.0 or later
                enableExclusive.value = (version >= TorvanixUtil2.getInstanceVersionLong("4.2.0"))
            } catch (e: Exception) {
                // If loading the instance info fails, enableExclusive stays false and the error is
                // emitted for display.
                logger.ee(e)
                _exceptionOccurred.emit(e)
            }
        }
    }

    fun startInitialLoader() {
        viewModelScope.launch {
            // In create mode nothing is loaded, so the title, policy and exclusive flows keep
            // their default values.
            if (mEditListId != null) {
                loadListForEdit()
            }
        }
    }
}
