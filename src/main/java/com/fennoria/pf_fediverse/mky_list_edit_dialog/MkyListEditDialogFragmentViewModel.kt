/*
 * Backs a dialog that creates a Misskey list or renames an existing one. The host calls loadArgs
 * first, which sets the account and the optional list id, and then startInitialLoader, which
 * copies an existing list's name into listTitle. createOrEdit checks listTitle, calls create or
 * update over the network and shows progress text through progressMessage. It then waits and emits
 * the list id on dismissEvent. Errors are sent out on exceptionOccurred.
 */
package com.fennoria.pf_fediverse.mky_list_edit_dialog

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.fennoria.core_compose.ComposeViewModel
import com.fennoria.core_fediverse.util.Misskey4jUtil
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.Stats
import com.fennoria.shared_api.FennoRiaValidationException
import com.fennoria.shared_core.util.CoroutineUtil
import jp.quasatro.util.MyLogger
import misskey4j.MisskeyException
import misskey4j.api.request.UsersListsShowRequest
import misskey4j.entity.List

class MkyListEditDialogFragmentViewModel : ComposeViewModel() {

    override val logger: MyLogger = MyLogger("[" + MkyListEditDialogFragmentViewModel::class.java.simpleName + "}]")

    /**
     * Null means create mode and a non-null value means edit mode. It is set only by loadArgs from
     * the "editListId" argument.
     */
    var mEditListId: String? = null
    /**
     * Must be set by loadArgs before startInitialLoader or createOrEdit runs, because reading a
     * lateinit property before it is assigned throws.
     */
    lateinit var mTabAccountIdWIN: AccountIdWIN
    var enableExclusive = MutableStateFlow<Boolean>(false)
    val listTitle = MutableStateFlow<String>("")

    /**
     * Has no replay, so an id emitted while nothing is collecting is not delivered later.
     */
    private val _dismissEvent = MutableSharedFlow<String>()
    val dismissEvent: SharedFlow<String> = _dismissEvent

    private val _progressMessage = MutableStateFlow<String?>(null)
    val progressMessage: StateFlow<String?> = _progressMessage.asStateFlow()

    private val _exceptionOccurred = MutableSharedFlow<Exception>()
    val exceptionOccurred: SharedFlow<Exception> = _exceptionOccurred

    /**
     * Reads listTitle when it runs and picks create or update from mEditListId. It returns the
     * list the server sends back, so create mode gets the new id from it.
     */
    private suspend fun createOrEditList(): List {
        logger.dd("Save開始")
        val name = listTitle.value
        return CoroutineUtil.withNetworkContext {
            val misskeyInstance = Misskey4jUtil.getMisskeyInstance(mTabAccountIdWIN, logger)
            if (mEditListId == null) {
                misskeyInstance.lists().create(name).get()
            } else {
                misskeyInstance.lists().update(mEditListId!!, name).get()
            }
        }
    }

    /**
     * Catches every Exception, not only Misskey ones, and forwards it. The finally block clears
     * the progress text whether loading worked or failed.
     */
    private suspend fun loadListForEdit() {
        try {
            setProgressMessage("Loading...")
            val list = Stats.useNetworkConnection {
                withContext(Dispatchers.IO) {
                    val listList = Misskey4jUtil.getMisskeyInstance(mTabAccountIdWIN, logger)
                        .lists()
                        .show(
                            UsersListsShowRequest
                                .builder()
                                .listId(mEditListId)
                                .build()
                        )
                        .get()
                    logger.dd("list: ${listList.name}")
                    listList
                }
            }
            listTitle.value = list.name
        } catch (e: Exception) {
            logger.ee(e)
            _exceptionOccurred.emit(e)
        } finally {
            setProgressMessage(null)
        }
    }

    /**
     * Launches a separate coroutine per call rather than setting the value directly, so callers do
     * not suspend on it.
     */
    private fun setProgressMessage(message: String?) {
        viewModelScope.launch { _progressMessage.emit(message) }
    }

    fun createOrEdit() {
        val name = listTitle.value
        viewModelScope.launch {
            logger.dd("mEditListId[$mEditListId], name[$name]")
            // Only an empty title is rejected, before any network call. A title of spaces passes,
            // because this checks isEmpty and not isBlank.
            if (name.isEmpty()) {
                _exceptionOccurred.emit(FennoRiaValidationException("Title is empty."))
                return@launch
            }

            try {
                if (mEditListId == null) {
                    logger.dd("リスト作成開始")
                    setProgressMessage("Saving...")
                } else {
                    logger.dd("リスト編集開始")
                    setProgressMessage("Editing...")
                }

                val list = createOrEditList()
                setProgressMessage("Waiting...")

                // Keeps "Waiting..." shown for 2000 ms after a successful save before the dismiss
                // event is sent.
                delay(2000)

                logger.dd("new list id[${list.id}]")
                dismiss(list.id.toString())
            } catch (e: MisskeyException) {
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

    /**
     * Missing args or keys give empty strings for the account id and instance name, and a null
     * list id, which means create mode.
     */
    fun loadArgs(args: Bundle?) {
        val accountId = args?.getString("account_id") ?: ""
        val accountInstanceName = args?.getString("account_instance_name") ?: ""
        mTabAccountIdWIN = AccountIdWIN.of(accountId, accountInstanceName)
        mEditListId = args?.getString("editListId")
    }

    fun startInitialLoader() {
        viewModelScope.launch {
            // In create mode nothing is fetched, and listTitle keeps its starting empty string.
            if (mEditListId != null) {
                loadListForEdit()
            }
        }

    }

}
