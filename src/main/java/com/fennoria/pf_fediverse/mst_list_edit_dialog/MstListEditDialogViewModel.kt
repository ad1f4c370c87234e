/*
 * Backs a dialog that creates a new Mastodon list or edits an existing one for a given account.
 * Call loadArgs first: it sets the lateinit account and the list id that every network call reads,
 * and it starts a background check of whether the instance version allows the exclusive flag.
 * startInitialLoader fills the title, replies policy and exclusive flows from the server, but only
 * when a list id was given. createOrEdit checks the title, saves through createOrEditList and
 * sends the saved id on dismissEvent, while progressMessage and exceptionOccurred carry status and
 * errors to the UI.
 */
package com.fennoria.pf_fediverse.mst_list_edit_dialog

import androidx.lifecycle.viewModelScope
import com.fennoria.common.KmpViewModel
import com.fennoria.core.api.FennoRiaValidationException
import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.core_fediverse.repository.MstInstanceInfoRepository
import com.fennoria.core_fediverse.util.getVersionLong
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.Stats
import com.fennoria.ui_core.util.CoroutineUtil2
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

class MstListEditDialogViewModel : KmpViewModel() {

    override val logger: MyLogger = MyLogger("MstListEditDialogViewModel")
    lateinit var mTabAccountIdWIN: AccountIdWIN
    var mEditListId: String? = null

    /**
     * Stays false until the version check in loadArgs succeeds; createOrEditList reads it to
     * decide whether the exclusive value is sent at all.
     */
    var enableExclusive = MutableStateFlow(false)
    val listTitle = MutableStateFlow("")
    val listExclusive = MutableStateFlow(false)
    val listRepliesPolicy = MutableStateFlow(MstListRepliesPolicy.List)

    /**
     * A SharedFlow with no replay, so a dismiss emitted while nothing collects is dropped rather
     * than kept for a later collector.
     */
    private val _dismissEvent = MutableSharedFlow<String?>()
    val dismissEvent: SharedFlow<String?> = _dismissEvent

    private val _progressMessage = MutableStateFlow<String?>(null)
    val progressMessage: StateFlow<String?> = _progressMessage.asStateFlow()

    internal val _exceptionOccurred = MutableSharedFlow<Exception>()
    val exceptionOccurred: SharedFlow<Exception> = _exceptionOccurred

    fun loadArgs(win: AccountIdWIN, mEditListId: String?) {
        mTabAccountIdWIN = win
        this.mEditListId = mEditListId

        // インスタンスのバージョン情報から、Exclusiveが使用可能かチェックする
        viewModelScope.launch {
            try {
                val misInfo = withContext(Dispatchers.IO) {
                    val instanceName = mTabAccountIdWIN.instanceName
                    logger.dd { "instance info check start: instanceName[${instanceName}]" }
                    val loader = MstInstanceInfoRepository(logger, instanceName)
                    loader.loadAsync(false)
                }
                val versionLong = misInfo.getVersionLong()
                logger.dd { "version[${versionLong}]" }
                // Both sides come from the same version helper, so the flag turns on only for
                // instances reporting 4.2.0 or later; if loading fails, it keeps its last value
                // and the error goes to exceptionOccurred.
                enableExclusive.value = (versionLong >= TorvanixUtil2.getInstanceVersionLong("4.2.0"))
            } catch (e: Exception) {
                logger.ee(e)
                _exceptionOccurred.emit(e)
            }
        }
    }

    fun startInitialLoader() {
        viewModelScope.launch {
            // With a null id (create mode) nothing is loaded, and the fields keep their defaults:
            // empty title, not exclusive, replies policy List.
            mEditListId?.also {
                loadListForEdit()
            }
        }
    }

    private suspend fun createOrEditList(): MstList {
        logger.dd { "Save開始" }
        val name = listTitle.value
        val repliesPolicy = listRepliesPolicy.value
        // exclusive is only sent when the instance supports it
        val exclusive = if (enableExclusive.value) listExclusive.value else null
        return CoroutineUtil2.withNetworkContext {
            val client = TorvanixUtil2.getMastodonClient(mTabAccountIdWIN, logger)
            val editListId = mEditListId
            if (editListId == null) {
                client.lists.createList(
                    name,
                    repliesPolicy,
                    exclusive
                ).executeAndGetValue()
            } else {
                client.lists.editList(
                    editListId.toLong(),
                    name,
                    repliesPolicy,
                    exclusive
                ).executeAndGetValue()
            }
        }
    }

    /**
     * The values captured here are only logged and checked; createOrEditList reads the flows again
     * when it runs, and both branches call it, differing only in progress text.
     */
    fun createOrEdit() {
        val name = listTitle.value
        val repliesPolicy = listRepliesPolicy.value
        val exclusive = listExclusive.value
        viewModelScope.launch {
            logger.dd { "mEditListId[$mEditListId], name[${name}], repliesPolicy[${repliesPolicy}], exclusive[${exclusive}]" }

            // Only a zero-length title is rejected; a title of spaces passes on to the server.
            if (name.isEmpty()) {
                _exceptionOccurred.emit(FennoRiaValidationException(message = "Title is empty."))
                return@launch
            }

            try {
                val newList = if (mEditListId == null) {
                    logger.dd { "リスト作成開始" }
                    setProgressMessage("Saving...")
                    createOrEditList()
                } else {
                    logger.dd { "リスト編集開始" }
                    setProgressMessage("Editing...")
                    createOrEditList()
                }

                setProgressMessage("Waiting...")
                delay(2000)

                logger.dd { "new list id[${newList.id}]" }
                // The id of the list the server returned is sent as text, so a created list
                // reports its new id and an edited one its own id.
                dismiss(newList.id.toString())
            } catch (e: MastodonException) {
                logger.ee(e)
                _exceptionOccurred.emit(e)
            } finally {
                // Runs on success and on MastodonException alike, so the progress text is always
                // cleared when the save ends.
                setProgressMessage(null)
            }
        }
    }

    private suspend fun loadListForEdit() {
        try {
            setProgressMessage("Loading...")
            val list = Stats.useNetworkConnection {
                withContext(Dispatchers.IO) {
                    val client = TorvanixUtil2.getMastodonClient(mTabAccountIdWIN, logger)
                    // The non-null assertion holds only because startInitialLoader calls this
                    // after checking that the id is set.
                    val mastodonList = client.lists.getList(mEditListId!!.toLong())
                        .executeAndGetValue()
                    logger.dd { "list: ${mastodonList.title}" }
                    mastodonList
                }
            }
            // Replaces whatever the user had typed with the server's current values.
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

    /**
     * progressMessage keeps only the latest value; null means no progress text is shown.
     */
    internal fun setProgressMessage(message: String?) {
        viewModelScope.launch {
            _progressMessage.emit(message)
        }
    }

    /**
     * A null id is allowed, so a caller can close the dialog without reporting a list.
     */
    fun dismiss(listId: String?) {
        viewModelScope.launch {
            _dismissEvent.emit(listId)
        }
    }
}
