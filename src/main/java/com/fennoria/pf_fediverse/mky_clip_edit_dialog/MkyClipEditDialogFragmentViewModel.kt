/*
 * Backs a dialog that either creates a Misskey clip or edits an existing one, holding the form
 * fields as state flows that the UI reads and writes. loadArgs must run first: it sets the account
 * and, when an editClipId is passed, switches the model into edit mode. In edit mode
 * startInitialLoader fetches that clip and fills the fields. createOrEdit snapshots the fields,
 * runs the create or edit use case, deletes the clips repository's cache file and emits the
 * resulting clip id on dismissEvent. Failures go out on exceptionOccurred, and progressMessage
 * carries the text shown while work runs.
 */
package com.fennoria.pf_fediverse.mky_clip_edit_dialog

import android.os.Bundle

import androidx.lifecycle.viewModelScope

import com.fennoria.core_compose.ComposeViewModel
import com.fennoria.core_fediverse.repository.MkyClipsRepository
import com.fennoria.core_fediverse.util.Misskey4jUtil
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.Stats
import com.fennoria.shared_api.FennoRiaValidationException

import jp.quasatro.util.MyLogger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import misskey4j.MisskeyException
import misskey4j.entity.Clip

class MkyClipEditDialogFragmentViewModel : ComposeViewModel() {
    override val logger = MyLogger("[${this::class.java.simpleName}}]")

    /**
     * Set only by loadArgs; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mTabAccountIdWIN: AccountIdWIN
    /**
     * Null means create mode; a value selects edit mode in createOrEdit and triggers loading in
     * startInitialLoader.
     */
    var mEditClipId: String? = null

    // 入力項目
    val clipPublic = MutableStateFlow(false)
    val clipName = MutableStateFlow("")
    val clipDescription = MutableStateFlow("")

    /**
     * No replay, so an id emitted while nothing collects is dropped.
     */
    private val _dismissEvent = MutableSharedFlow<String>()
    val dismissEvent: SharedFlow<String> = _dismissEvent

    // プログレスメッセージ（null でなければ表示する）
    private val _progressMessage = MutableStateFlow<String?>(null)
    val progressMessage: StateFlow<String?> = _progressMessage.asStateFlow()

    // 例外の発生
    private val _exceptionOccurred = MutableSharedFlow<Exception>()
    val exceptionOccurred: SharedFlow<Exception> = _exceptionOccurred

    fun loadArgs(bundle: Bundle?) {
        mTabAccountIdWIN = AccountIdWIN.of(
            bundle?.getString("account_id") ?: "",
            bundle?.getString("account_instance_name") ?: ""
        )
        // Absent key leaves this null, so the dialog opens in create mode.
        mEditClipId = bundle?.getString("editClipId")
    }

    fun startInitialLoader() {
        viewModelScope.launch {
            mEditClipId?.let {
                loadClipForEdit()
            }
        }
    }

    private suspend fun loadClipForEdit() {
        try {
            setProgressMessage("Loading...")

            // 通信処理
            val clip = Stats.useNetworkConnection {
                withContext(Dispatchers.IO) {
                    val misskey = Misskey4jUtil.getMisskeyInstance(mTabAccountIdWIN, logger)
                    // Only reached after startInitialLoader has checked that mEditClipId is
                    // non-null, so the assertion holds.
                    val clip = misskey.clips().show(mEditClipId!!).get()
                    logger.dd("clip: ${clip.name}")
                    clip
                }
            }

            clipPublic.value = clip.isPublic
            clipName.value = clip.name
            // A clip without a description shows an empty field.
            clipDescription.value = clip.description ?: ""
        } catch (e: Exception) {
            logger.ee(e)
            _exceptionOccurred.emit(e)
        } finally {
            setProgressMessage(null)
        }
    }

    /**
     * Emits inside a launch so non-suspending callers can use it; the StateFlow keeps only the
     * latest message.
     */
    private fun setProgressMessage(message: String?) {
        viewModelScope.launch {
            _progressMessage.emit(message)
        }
    }

    fun createOrEdit() {
        // Values are read before launching, so edits typed during the save do not change what is
        // sent.
        val name = clipName.value
        val description = clipDescription.value
        val isPublic = clipPublic.value

        viewModelScope.launch {
            logger.dd("name[$name], description[$description], public[$isPublic], mEditClipId[$mEditClipId]")

            // Only a zero-length name is rejected; whitespace-only names pass on to the server.
            if (name.isEmpty()) {
                _exceptionOccurred.emit(FennoRiaValidationException("Clip name is empty."))
                return@launch
            }

            try {
                val newClip: Clip
                try {
                    if (mEditClipId == null) {

                        logger.dd("クリップ作成開始")
                        setProgressMessage("Saving...")

                        // クリップを新規作成
                        val action = MkyCreateClipActionUseCase(
                            name, description, isPublic, mTabAccountIdWIN, logger
                        )
                        newClip = action.startAsync()
                    } else {

                        logger.dd("クリップ編集開始")
                        setProgressMessage("Editing...")

                        // クリップを編集
                        val action = MkyEditClipActionUseCase(
                            mEditClipId!!, name, description, isPublic, mTabAccountIdWIN, logger
                        )
                        newClip = action.startAsync()!!
                    }

                    // 少し待機してから
                    setProgressMessage("Waiting...")
                    // Fixed two-second pause before the cache is cleared and the dialog is closed.
                    delay(2000)

                    // キャッシュデータを削除
                    MkyClipsRepository(mTabAccountIdWIN, logger).deleteCacheFile()

                    // 呼び出し元に通知してクローズ
                    logger.dd("new clip id[${newClip.id}]")
                    dismiss(newClip.id)
                } catch (e: MisskeyException) {
                    logger.ee(e)
                    _exceptionOccurred.emit(e)
                }
            } finally {
                setProgressMessage(null)
            }
        }
    }

    /**
     * Emits the clip id that the dialog's collector receives as the result.
     */
    fun dismiss(clipId: String) {
        viewModelScope.launch {
            _dismissEvent.emit(clipId)
        }
    }
}
