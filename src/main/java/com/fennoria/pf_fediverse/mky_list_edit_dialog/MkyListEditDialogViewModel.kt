/*
 * Drives a dialog that creates a Misskey user list or renames an existing one. The caller sets the
 * account and an optional list id through loadArgs; startInitialLoader then fetches the current
 * name into listTitle when an id is present. createOrEdit checks the title, calls the lists create
 * or update API, shows progress text and waits two seconds. It then emits the resulting list id on
 * dismissEvent. Failures are logged and emitted on exceptionOccurred, and the progress text is
 * cleared in finally blocks.
 */
package com.fennoria.pf_fediverse.mky_list_edit_dialog

import androidx.lifecycle.viewModelScope
import com.fennoria.common.KmpViewModel
import com.fennoria.core.api.FennoRiaValidationException
import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.domain.AccountIdWIN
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
import misskey4j.api.request.UsersListsShowRequest

class MkyListEditDialogViewModel : KmpViewModel() {
    override val logger = MyLogger("MkyListEditDialogViewModel")

    /**
     * Must be set through loadArgs before startInitialLoader or createOrEdit, since every API call
     * builds its client from it.
     */
    lateinit var mTabAccountIdWIN: AccountIdWIN

    /**
     * Null selects create mode; a non-null value selects edit mode and is the list id used by both
     * show and update.
     */
    var mEditListId: String? = null

    /**
     * The loader writes the fetched name here, and createOrEdit, createList and editList read it
     * as the title to save.
     */
    val listTitle = MutableStateFlow("")

    /**
     * With no replay, a dismiss emitted while nothing is collecting is dropped.
     */
    private val _dismissEvent = MutableSharedFlow<String?>()
    val dismissEvent: SharedFlow<String?> = _dismissEvent

    private val _progressMessage = MutableStateFlow<String?>(null)
    val progressMessage: StateFlow<String?> = _progressMessage.asStateFlow()

    private val _exceptionOccurred = MutableSharedFlow<Exception>()
    val exceptionOccurred: SharedFlow<Exception> = _exceptionOccurred

    fun loadArgs(
        accountIdWIN: AccountIdWIN, // non-null
        editListId: String?,
    ) {
        this.mTabAccountIdWIN = accountIdWIN
        this.mEditListId = editListId
    }

    // region ViewModel

    fun startInitialLoader() {
        viewModelScope.launch {
            if (mEditListId != null) {
                // 編集開始（更新）
                loadListForEdit()
            }
        }
    }

    private suspend fun loadListForEdit() {
        try {
            // プログレス表示
            setProgressMessage("Loading...")

            // The lists show call runs inside withContext(Dispatchers.IO), so the blocking request
            // stays off the calling dispatcher.
            val listName = CoroutineUtil2.withNetworkContext {
                withContext(Dispatchers.IO) {
                    // リスト情報を取得
                    val misskeyInstance = MisskeyUtil2.getMisskeyInstance(mTabAccountIdWIN, logger)
                    val request = UsersListsShowRequest()
                    request.listId = mEditListId
                    val listApi = misskeyInstance.lists()
                    val response = listApi.show(request)

                    val entity: misskey4j.entity.List? = response.get()
                    if (entity == null) {
                        throw IllegalStateException("List data is null")
                    }

                    logger.dd { "list: ${entity.name}" }
                    entity.name
                }
            }

            // Set only on success, so after a failure the field keeps its earlier text.
            listTitle.value = listName
        } catch (e: Exception) {
            logger.ee(e)
            _exceptionOccurred.emit(e)
        } finally {
            // プログレス非表示
            setProgressMessage(null)
        }
    }

    // endregion

    // region Event

    private fun setProgressMessage(message: String?) {
        // Each call launches its own coroutine, so it can be called from non-suspending code and
        // from the finally blocks.
        viewModelScope.launch {
            _progressMessage.emit(message)
        }
    }

    fun createOrEdit() {
        // Read before launching, so the empty check and the log use the title as it was at the
        // call.
        val title = listTitle.value
        viewModelScope.launch {
            logger.dd { "mEditListId[$mEditListId], name[$title]" }

            // title 入力チェック
            if (title.isEmpty()) {
                _exceptionOccurred.emit(FennoRiaValidationException("Title is empty."))
                return@launch
            }

            // [作成][編集] プログレス表示
            try {
                // For example, when mEditListId is null the server-assigned id of the new list is
                // used; when it is "abc", editList returns "abc" unchanged.
                val newListId = if (mEditListId == null) {
                    logger.dd { "リスト作成開始" }
                    setProgressMessage("Saving...")

                    createList()
                } else {
                    logger.dd { "リスト編集開始" }
                    setProgressMessage("Editing...")

                    editList()
                }

                // 待機表示
                setProgressMessage("Waiting...")

                // 少し待つ
                delay(2_000L)

                // Reached only after the two-second wait, so the dialog closes only after a
                // successful save.
                logger.dd { "new list id[$newListId]" }
                dismiss(newListId)
            } catch (e: Exception) {
                logger.ee(e)
                _exceptionOccurred.emit(e)
            } finally {
                // プログレス非表示
                setProgressMessage(null)
            }
        }
    }

    private suspend fun createList(): String {
        logger.dd { "Create開始" }

        val title = listTitle.value
        return CoroutineUtil2.withNetworkContext {
            val listApi = MisskeyUtil2.getMisskeyInstance(mTabAccountIdWIN, logger).lists()
            val response = listApi.create(title)

            val entity: misskey4j.entity.List? = response.get()
            // A missing entity or id throws, which createOrEdit catches and emits on
            // exceptionOccurred.
            if (entity == null) {
                throw IllegalStateException("List data is null")
            }
            entity.let {
                val listId: String? = it.id
                if (listId == null) {
                    throw IllegalStateException("List id is null")
                }
                listId
            }
        }
    }

    private suspend fun editList(): String {
        logger.dd { "Edit開始" }

        val title = listTitle.value
        return CoroutineUtil2.withNetworkContext {
            val listApi = MisskeyUtil2.getMisskeyInstance(mTabAccountIdWIN, logger).lists()
            // The !! relies on createOrEdit calling editList only when mEditListId is non-null;
            // the update response is not inspected.
            listApi.update(mEditListId!!, title)
            mEditListId!!
        }
    }

    /**
     * Also callable from outside to close without a result by passing null.
     */
    fun dismiss(listId: String?) {
        viewModelScope.launch {
            _dismissEvent.emit(listId)
        }
    }

    // endregion
}
