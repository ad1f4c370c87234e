/*
 * Backs a dialog that creates a Bluesky list or edits an existing one. initialize must run first,
 * since it sets the lateinit account and picks the mode: a null list URI means create, a non-null
 * one means edit. In edit mode, startInitialLoader fetches the record into the title and
 * description flows and keeps its avatar and labels. createOrEdit checks the title, sends a create
 * or edit request, waits, then emits the resulting URI on dismissEvent. Failures go to
 * exceptionOccurred, and progressMessage holds the text to show while work runs.
 */
package com.fennoria.pf_bsky.list_edit_dialog

import androidx.lifecycle.viewModelScope
import com.fennoria.common.KmpViewModel
import com.fennoria.core.api.FennoRiaValidationException
import com.fennoria.core_bsky.BsFacetUtil
import com.fennoria.core_bsky.Bsky4JUtil2
import com.fennoria.core_bsky.LastBlueskyRequestDelegate
import com.fennoria.domain.AccountIdWIN
import com.fennoria.ui_core.util.CoroutineUtil2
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

class BsListEditDialogViewModel : KmpViewModel() {

    override val logger = MyLogger("BsListEditDialogViewModel")

    /**
     * Reading this before initialize throws UninitializedPropertyAccessException, so every network
     * path depends on initialize having run.
     */
    lateinit var mTabAccountIdWIN: AccountIdWIN
    /**
     * Null selects create mode; a non-null AT URI selects edit mode and is passed to the edit
     * request.
     */
    private var mEditListUri: String? = null

    var enableExclusive = MutableStateFlow(false)

    val listTitle = MutableStateFlow("")
    val listDescription = MutableStateFlow("")

    /**
     * With no replay or buffer, an emit while nothing is collecting is dropped, so the dialog must
     * be collecting before dismiss is called.
     */
    private val _dismissEvent = MutableSharedFlow<String?>()
    val dismissEvent: SharedFlow<String?> = _dismissEvent

    private val _progressMessage = MutableStateFlow<String?>(null)
    val progressMessage: StateFlow<String?> = _progressMessage.asStateFlow()

    private suspend fun loadListForEdit() {
        try {
            setProgressMessage("Loading...")

            // The URI is split into its did and rkey, which together with the list collection name
            // identify the record to fetch.
            val uri = ATUriParser.parse(mEditListUri!!)
            val listResponse = CoroutineUtil2.withNetworkContext {
                Bsky4JUtil2.executeWithAutoRefresh(mTabAccountIdWIN, logger) { client ->
                    client.bluesky.repo().getRecord(
                        RepoGetRecordRequest(
                            uri.did,
                            "app.bsky.graph.list",
                            uri.rkey,
                        )
                    ).data.value.asGraphList
                }
            }
            // A missing record or name leaves the title empty, which createOrEdit will then
            // reject.
            listTitle.value = listResponse?.name ?: ""
            // The stored description and its facets both go through BsFacetUtil.expandFacets, and
            // the result is what the user edits.
            listDescription.value = BsFacetUtil.expandFacets(
                listResponse?.description ?: "",
                listResponse?.descriptionFacets
            )
            // Kept only so the edit request can send the current avatar and labels back; if no
            // load has run, both stay null.
            avatarBlob = listResponse?.avatar
            labels = listResponse?.labels
        } catch (e: Exception) {
            logger.ee(e)
            _exceptionOccurred.emit(e)
        } finally {
            // Runs on success and failure alike, so the progress indicator is always cleared.
            setProgressMessage(null)
        }
    }

    /**
     * Each call starts its own coroutine, so the new value is published asynchronously rather than
     * before this function returns.
     */
    private fun setProgressMessage(message: String?) {
        viewModelScope.launch {
            _progressMessage.emit(message)
        }
    }

    fun createOrEdit() {
        // Snapshots taken here are used for logging and the empty check; createOrEditList reads
        // the flows again when it builds the request.
        val name = listTitle.value
        val description = listDescription.value
        viewModelScope.launch {
            logger.dd { "mEditListId[${mEditListUri}], name[${name}], description[${description}]" }
            // Only an exactly empty title is rejected; a title of only spaces passes and goes to
            // the server.
            if (name.isEmpty()) {
                _exceptionOccurred.emit(
                    FennoRiaValidationException("Title is empty.")
                )
                return@launch
            }

            try {
                // Both branches call the same function and differ only in progress text;
                // createOrEditList chooses create or edit itself by checking mEditListUri.
                val newListUri = if (mEditListUri == null) {
                    logger.dd { "リスト作成開始" }
                    setProgressMessage("Saving...")
                    createOrEditList() // create
                } else {
                    logger.dd { "リスト編集開始" }
                    setProgressMessage("Editing...")
                    createOrEditList() // edit
                }

                setProgressMessage("Waiting...")
                // Keeps the "Waiting..." message up for two seconds after the request succeeds and
                // before the dialog is dismissed.
                delay(2000)
                logger.dd { "new list uri[${newListUri}]" }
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
     * Returns the URI from the create or edit response, whose types differ, so each branch
     * extracts it separately.
     */
    private suspend fun createOrEditList(): String {
        logger.dd { "Save開始" }
        val name = listTitle.value
        val description = listDescription.value
        return CoroutineUtil2.withNetworkContext {
            Bsky4JUtil2.executeWithAutoRefresh(mTabAccountIdWIN, logger) { client ->
                // リスト作成・編集 (response モデルは create / edit で異なるため、分岐内で uri を取り出す)
                // Both paths send displayText as the description, with facets built from an empty map.
                val facetList = FacetUtil.extractFacets(description)
                val richTextFacets = facetList.richTextFacets(emptyMap())
                if (mEditListUri == null) {
                    // create
                    LastBlueskyRequestDelegate(logger).withProfile("/b/createList", "createList") {
                        client.bluesky.graph().createList(
                            GraphCreateListRequest(
                                client.authProvider,
                                name = name,
                                description = facetList.displayText(),
                                descriptionFacets = richTextFacets,
                            )
                        ).data.uri
                    }
                } else {
                    // edit
                    LastBlueskyRequestDelegate(logger).withProfile("/b/editList", "editList") {
                        // The edit request also sends avatarBlob and labels as captured by
                        // loadListForEdit.
                        client.bluesky.graph().editList(
                            GraphEditListRequest(
                                client.authProvider,
                                mEditListUri!!,
                                name,
                                facetList.displayText(),
                                richTextFacets,
                                avatarBlob,
                                labels,
                            )
                        ).data.uri
                    }
                }
            }
        }
    }

    private var avatarBlob: Blob? = null
    private var labels: LabelDefsSelfLabels? = null

    /**
     * Carries both the empty-title FennoRiaValidationException and any failure from loading or
     * saving.
     */
    private val _exceptionOccurred = MutableSharedFlow<Exception>()
    val exceptionOccurred: SharedFlow<Exception> = _exceptionOccurred

    fun dismiss(listUri: String?) {
        viewModelScope.launch {
            _dismissEvent.emit(listUri)
        }
    }


    fun getMEditListUri() = mEditListUri

    fun setMEditListUri(mEditListUri: String?) {
        this.mEditListUri = mEditListUri
    }

    /**
     * Sets the account and mode only; loading is a separate step through startInitialLoader.
     */
    fun initialize(
        tabAccountIdWIN: AccountIdWIN,
        mEditListUri: String?,
    ) {
        this.mTabAccountIdWIN = tabAccountIdWIN
        this.mEditListUri = mEditListUri
    }

    fun startInitialLoader() {
        // 初期ロード (edit の場合のみ)
        viewModelScope.launch {
            // Create mode has nothing to load, so the form starts with empty fields.
            if (getMEditListUri() != null) {
                loadListForEdit()
            }
        }
    }
}
