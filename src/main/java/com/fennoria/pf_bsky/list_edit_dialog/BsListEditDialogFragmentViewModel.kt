/*
 * ViewModel behind a dialog that creates a new Bluesky list or edits an existing one. loadArgs
 * must run first, because it sets the account and the optional list URI. When a URI is present,
 * startInitialLoader then fills the title and description flows from the stored record.
 * createOrEdit checks the title, saves on the network context, pauses briefly and then emits the
 * resulting list URI on dismissEvent. Progress text is published through progressMessage, and save
 * or load failures are emitted on exceptionOccurred instead of being thrown.
 */
package com.fennoria.pf_bsky.list_edit_dialog

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import com.fennoria.core_bsky.BsFacetUtil
import com.fennoria.core_bsky.Bsky4JUtil2
import com.fennoria.core_bsky.LastBlueskyRequestDelegate
import com.fennoria.core_compose.ComposeViewModel
import com.fennoria.domain.AccountIdWIN
import com.fennoria.shared_api.FennoRiaValidationException
import com.fennoria.shared_core.util.CoroutineUtil
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import work.socialhub.kbsky.api.entity.app.bsky.graph.GraphCreateListRequest
import work.socialhub.kbsky.api.entity.app.bsky.graph.GraphEditListRequest
import work.socialhub.kbsky.api.entity.com.atproto.repo.RepoGetRecordRequest
import work.socialhub.kbsky.model.com.atproto.label.LabelDefsSelfLabels
import work.socialhub.kbsky.model.share.Blob
import work.socialhub.kbsky.util.ATUriParser
import work.socialhub.kbsky.util.facet.FacetUtil

class BsListEditDialogFragmentViewModel: ComposeViewModel() {
    override val logger = MyLogger("[${BsListEditDialogFragmentViewModel::class.java.simpleName}}]")

    var enableExclusive = MutableStateFlow(false)
    val listTitle = MutableStateFlow("")
    val listDescription = MutableStateFlow("")

    /**
     * A null value means create mode and a non-null value means edit mode; the loader,
     * createOrEdit and createOrEditList all branch on it.
     */
    var mEditListUri: String? = null
    /**
     * Reading this before loadArgs has run throws UninitializedPropertyAccessException.
     */
    lateinit var mTabAccountIdWIN: AccountIdWIN
    /**
     * Filled from the loaded record together with labels, and passed back unchanged in the edit
     * request so the list keeps its existing avatar and labels.
     */
    private var avatarBlob: Blob? = null
    private var labels: LabelDefsSelfLabels? = null

    /**
     * With no replay or buffer, values emitted here while nothing is collecting are dropped, so
     * the UI must subscribe before any events can fire.
     */
    private val _dismissEvent = MutableSharedFlow<String>()
    val dismissEvent: SharedFlow<String> = _dismissEvent

    private val _progressMessage = MutableStateFlow<String?>(null)
    val progressMessage: StateFlow<String?> = _progressMessage.asStateFlow()

    private val _exceptionOccurred = MutableSharedFlow<Exception>()
    val exceptionOccurred: SharedFlow<Exception> = _exceptionOccurred

    fun startInitialLoader() {
        viewModelScope.launch {
            if (mEditListUri != null) {
                loadListForEdit()
            }
        }
    }

    private suspend fun loadListForEdit() {
        try {
            setProgressMessage("Loading...")

            // The not-null assertion relies on startInitialLoader having checked the URI. The
            // parsed did and rkey locate the record in the app.bsky.graph.list collection.
            val uri = ATUriParser.parse(mEditListUri!!)
            val list = CoroutineUtil.withNetworkContext {
                Bsky4JUtil2.executeWithAutoRefresh(mTabAccountIdWIN, logger) { client ->
                    client.bluesky.repo().getRecord(
                        RepoGetRecordRequest(uri.did, "app.bsky.graph.list", uri.rkey)
                    ).data.value.asGraphList
                }
            }
            // If the record does not read as a graph list, the title becomes empty and the avatar
            // and labels become null.
            listTitle.value = list?.name ?: ""
            listDescription.value = BsFacetUtil.expandFacets(list?.description ?:"", list?.descriptionFacets)
            avatarBlob = list?.avatar
            labels = list?.labels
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

    /**
     * The create branch sends the raw description with no facets. The edit branch first extracts
     * facets, then sends the display text along with its rich-text facets. Both branches return
     * the list URI from the response.
     */
    private suspend fun createOrEditList(): String {
        logger.dd("Save開始")
        val name = listTitle.value
        val description = listDescription.value
        return CoroutineUtil.withNetworkContext {
            Bsky4JUtil2.executeWithAutoRefresh(mTabAccountIdWIN, logger) { client ->
                if (mEditListUri == null) {
                    // create
                    val delegate = LastBlueskyRequestDelegate(logger)
                    delegate.withProfile("/b/createList", "createList") {
                        client.bluesky.graph().createList(GraphCreateListRequest(
                            auth = client.authProvider,
                            name = name,
                            description = description,
                            descriptionFacets = null
                        )).data.uri
                    }
                } else {
                    // edit
                    val delegate = LastBlueskyRequestDelegate(logger)
                    delegate.withProfile("/b/editList", "editList") {
                        // Facets are parsed from the current description text, which the loader
                        // produced with BsFacetUtil.expandFacets.
                        val facets = FacetUtil.extractFacets(description)
                        client.bluesky.graph().editList(GraphEditListRequest(
                            auth = client.authProvider,
                            listUri = mEditListUri!!,
                            name = name,
                            description = facets.displayText(),
                            descriptionFacets = facets.richTextFacets(emptyMap()),
                            avatar = avatarBlob,
                            labels = labels,
                        )).data.uri
                    }
                }
            }
        }
    }

    fun createOrEdit() {
        // Captured before launching, so validation and logging use the values present at the
        // moment of the call.
        val name = listTitle.value
        val description = listDescription.value
        viewModelScope.launch {
            logger.dd("mEditListId[$mEditListUri], name[$name], description[$description]")

            // check
            if (name.isEmpty()) {
                // Only an empty title is rejected; a title made only of spaces passes this check.
                _exceptionOccurred.emit(FennoRiaValidationException("Title is empty."))
                return@launch
            }

            try {
                // Both branches call the same function, which picks create or edit by itself; only
                // the log line and the progress text differ.
                val newListUri = if (mEditListUri == null) {
                    logger.dd("リスト作成開始")
                    setProgressMessage("Saving...")
                    createOrEditList()
                } else {
                    logger.dd("リスト編集開始")
                    setProgressMessage("Editing...")
                    createOrEditList()
                }

                // 完了＆後処理

                // 少し待ってから閉じる
                setProgressMessage("Waiting...")
                // The dialog stays open for 2 seconds showing "Waiting..." before it is dismissed.
                delay(2000L)
                logger.dd("new list uri[$newListUri]")

                dismiss(newListUri)

            } catch (e: Exception) {
                logger.ee(e)
                _exceptionOccurred.emit(e)
            } finally {
                setProgressMessage(null)
            }
        }
    }

    /**
     * Launches its own coroutine, so the dismiss event is sent separately from the coroutine that
     * called it.
     */
    fun dismiss(listUri: String) {
        viewModelScope.launch {
            _dismissEvent.emit(listUri)
        }
    }

    fun loadArgs(bundle: Bundle?) {
        // A missing bundle or missing key becomes an empty string. A missing editListUri leaves
        // the dialog in create mode.
        val accountId = bundle?.getString("account_id") ?: ""
        val accountInstanceName = bundle?.getString("account_instance_name") ?: ""
        mTabAccountIdWIN = AccountIdWIN.of(accountId, accountInstanceName)
        mEditListUri = bundle?.getString("editListUri")
    }
}
