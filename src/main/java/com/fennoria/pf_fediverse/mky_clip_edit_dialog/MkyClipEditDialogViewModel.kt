/*
 * ViewModel behind the dialog that creates a new Misskey clip or edits an existing one. loadArgs
 * must run first: it sets the account and an optional clip id, and that id decides between create
 * and edit mode. startInitialLoader fetches the existing clip in edit mode and fills the three
 * state flows that the dialog binds to. createOrEdit reads those flows, validates the name, runs
 * the create or edit use case, clears the clips cache and emits the resulting id on dismissEvent.
 * Failures go to exceptionOccurred, and progressMessage carries a status text that is reset to
 * null when each operation ends.
 */
package com.fennoria.pf_fediverse.mky_clip_edit_dialog

import androidx.lifecycle.viewModelScope
import com.fennoria.common.KmpViewModel
import com.fennoria.core.api.FennoRiaValidationException
import com.fennoria.core_fediverse.repository.MkyClipsRepository
import com.fennoria.core_fediverse.util.MisskeyUtil2
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.Stats
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Misskey Clip 作成ダイアログ / 編集ダイアログ
class MkyClipEditDialogViewModel : KmpViewModel() {
    override val logger = MyLogger("MkyClipEditDialogViewModel")

    /**
     * Lateinit, so calling startInitialLoader or createOrEdit before loadArgs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mTabAccountIdWIN: AccountIdWIN
    /**
     * Null means create mode and non-null means edit mode, both in startInitialLoader and in
     * createOrEdit.
     */
    var mEditClipId: String? = null // 編集対象のclipId

    val clipPublic = MutableStateFlow(false)
    val clipName = MutableStateFlow("")
    val clipDescription = MutableStateFlow("")

    // ダイアログ終了 (引数にclipIdを渡す)
    private val _dismissEvent = MutableSharedFlow<String?>()
    /**
     * Emits the created or edited clip id once the save has finished, or null on cancel.
     */
    val dismissEvent: SharedFlow<String?> = _dismissEvent

    /**
     * Launched because emit suspends. The flow has no replay, so an id emitted while nothing
     * collects is lost.
     */
    fun dismiss(clipId: String?) {
        viewModelScope.launch {
            _dismissEvent.emit(clipId)
        }
    }

    // 引数ロード
    fun loadArgs(win: AccountIdWIN, mEditClipId: String?) {
        mTabAccountIdWIN = win
        this.mEditClipId = mEditClipId
    }

    fun startInitialLoader() {
        viewModelScope.launch {
            if (mEditClipId != null) {
                loadClipForEdit()
            }
        }
    }

    private val _progressMessage = MutableStateFlow<String?>(null)
    val progressMessage = _progressMessage.asStateFlow()
    /**
     * Launching a coroutine lets this be called from finally blocks without suspending.
     */
    private fun setProgressMessage(message: String?) {
        viewModelScope.launch {
            _progressMessage.emit(message)
        }
    }

    private val _exceptionOccurred = MutableSharedFlow<Exception>()
    val exceptionOccurred: SharedFlow<Exception> = _exceptionOccurred

    /**
     * Only called when mEditClipId is non-null, which makes the !! below hold. The fetch runs on
     * Dispatchers.IO, and the state flows are assigned after switching back.
     */
    private suspend fun loadClipForEdit() {
        try {
            setProgressMessage("Loading...")
            val clip = Stats.useNetworkConnection {
                withContext(Dispatchers.IO) {
                    val account = MisskeyUtil2.getMisskeyInstance(mTabAccountIdWIN, logger)
                    val instance = account.clips()
                    val clip = instance.show(mEditClipId!!).get()
                    logger.dd { "clip: ${clip.name}" }
                    clip
                }
            }
            clipPublic.value = clip.isPublic
            clipName.value = clip.name
            // A clip with no description shows as an empty field rather than null.
            clipDescription.value = clip.description ?: ""
        } catch (e: Exception) {
            logger.ee(e)
            _exceptionOccurred.emit(e)
        } finally {
            setProgressMessage(null)
        }
    }

    // クリップ作成/編集
    fun createOrEdit() {
        // These are snapshots taken before launching, so edits made while saving don't change this
        // request.
        val name = clipName.value
        val description = clipDescription.value
        val isPublic = clipPublic.value

        viewModelScope.launch {
            logger.dd { "name[$name], description[$description], public[$isPublic], mEditClipId[$mEditClipId]" }

            // Only an empty string is rejected. A name like " " passes.
            if (name.isEmpty()) {
                _exceptionOccurred.emit(FennoRiaValidationException("Clip name is empty."))
                return@launch
            }

            try {
                // The use case result can be null. In that case dismiss gets null, which is the
                // same value a cancel sends.
                val clipCreateResponse = if (mEditClipId == null) {
                    logger.dd { "クリップ作成開始" }
                    setProgressMessage("Saving...")

                    val useCase = MkyCreateClipActionUseCase(name, description, isPublic, mTabAccountIdWIN, logger)
                    useCase.startAsync()

                } else {
                    logger.dd { "クリップ編集開始" }
                    setProgressMessage("Editing...")

                    val useCase = MkyEditClipActionUseCase(mEditClipId!!, name, description, isPublic, mTabAccountIdWIN, logger)
                    useCase.startAsync()
                }

                setProgressMessage("Waiting...")
                // A fixed 2000 ms pause runs before the cache is cleared and the dialog closes.
                delay(2000L)

                // キャッシュを削除してから結果を表示する
                val repository = MkyClipsRepository(mTabAccountIdWIN, logger)
                repository.deleteCacheFile()

                logger.dd { "new clip id[${clipCreateResponse?.id}]" }
                dismiss(clipCreateResponse?.id)

            } catch (e: CancellationException) {
                // Rethrown so that cancelling viewModelScope isn't reported on exceptionOccurred
                // as a failure.
                throw e
            } catch (e: Exception) {
                logger.ee(e)
                _exceptionOccurred.emit(e)
            } finally {
                setProgressMessage(null)
            }
        }
    }
}
