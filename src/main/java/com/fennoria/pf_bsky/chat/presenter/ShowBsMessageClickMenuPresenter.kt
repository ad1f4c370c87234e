/*
 * Builds and handles the long-press menu for one Bluesky chat message shown in BsChatFragment.
 * showMenu is the public entry: it unwraps the message union into a message view and offers
 * translate, copy, delete and, in debug mode, a debug submenu. Delete asks for confirmation before
 * calling the fragment's view model. The debug actions either dump the cached message-list JSON or
 * fetch a conversation log over the network, each in a coroutine launched on the fragment's view
 * lifecycle scope. Failures and empty results are reported through the pager fragment's view
 * model.
 */
package com.fennoria.pf_bsky.chat.presenter

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.fennoria.common.R as CommonR
import com.fennoria.core.R as CoreR
import com.fennoria.ui_core.domain.MenuActionType
import com.fennoria.ui_core.domain.addMenuByAction
import com.fennoria.core_bsky.Bsky4JUtil2
import com.fennoria.core_bsky.BlueskyClient
import com.fennoria.core_bsky.BsFacetUtil
import com.fennoria.core_bsky.LastBlueskyRequestDelegate
import com.fennoria.core_bsky.repository.BsFileChatMessagesRepository
import com.fennoria.domain.TPIcons
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.icon_api.toDrawable
import com.fennoria.pf_bsky.chat.BsChatFragment
import com.fennoria.public_resource.R
import com.fennoria.shared_core.util.CoroutineUtil
import com.fennoria.shared_core.util.JsonDumpUtil
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkConfig
import jp.quasatro.util.TkUtil
import kotlinx.coroutines.launch
import org.json.JSONObject
import work.socialhub.kbsky.api.entity.chat.bsky.convo.ConvoGetLogRequest
import work.socialhub.kbsky.model.chat.bsky.convo.ConvoDefsMessageUnion
import work.socialhub.kbsky.model.chat.bsky.convo.ConvoDefsMessageView

class ShowBsMessageClickMenuPresenter(
    private val f: BsChatFragment
) {
    /**
     * Borrowed from the fragment, so lines logged here, and by the requests and dumps it is passed
     * to, go to the fragment's logger.
     */
    val logger: MyLogger = f.logger

    private fun deleteConfirm(message: ConvoDefsMessageView) {
        // A detached fragment has no activity, so the dialog is skipped without any message.
        val activity = f.activity ?: return
        activity.createIconAlertDialogBuilderFromIconProvider().apply {
            setIcon(TPIcons.delete.toDrawable(activity))
            setTitle(R.string.menu_list_delete)
            setMessage(R.string.delete_chat_message_confirm_message)
            setPositiveButton(CommonR.string.common_ok) {
                // Deletion only happens from the OK button; Cancel just closes the dialog.
                f.viewModel.deleteMessage(message)
            }
            setNegativeButton(CommonR.string.common_cancel)
        }.show()
    }

    private fun showDebugMenu(message: ConvoDefsMessageView) {
        val activity = f.activity ?: return
        activity.createIconAlertDialogBuilderFromIconProvider().apply {
            // These three entries have empty click handlers and only display values; the Type line
            // shows the declared class name, so it reads the same for every message.
            this.addMenu(MenuIcon(TPIcons.debugInfo), "messageId:" + message.id) {
            }
            this.addMenu(MenuIcon(TPIcons.debugInfo), "rev:" + message.rev) {
            }
            this.addMenu(
                MenuIcon(TPIcons.debugInfo),
                "Type:[" + ConvoDefsMessageView::class.java.toString() + "]"
            ) {
            }

            // ここから正規メニュー
            addMenu(MenuIcon(TPIcons.debugText), "JSONダンプ(メッセージ一覧全体)") {
                // Passing null dumps the whole cached file unfiltered instead of a single entry.
                showJsonDump(null)
            }
            addMenu(MenuIcon(TPIcons.debugText), "JSONダンプ(個別メッセージ)") {
                showJsonDump(message)
            }
            addMenu(MenuIcon(TPIcons.debugText), "getLog実行") {
                executeGetLog(message)
            }

            setPositiveButton(CommonR.string.common_ok)
        }.show()
    }

    private fun executeGetLog(message: ConvoDefsMessageView) {
        // Using the view lifecycle scope cancels the coroutine if the fragment's view is destroyed
        // while the request runs.
        f.viewLifecycleOwner.lifecycleScope.launch {
            // Taken right after launch and before any suspension; requireContext throws if the
            // fragment is no longer attached at that point.
            val context = f.requireContext()
            // Stays empty unless the request completes, and an empty value after success leads to
            // the "no JSON" message instead of a dump.
            var json: String = ""
            runCatching {
                val tabAccountIdWIN = f.getTabAccountIdWIN()
                f.pagerFragmentViewModel.progressDialog("Loading...") {
                    CoroutineUtil.withNetworkContext {
                        LastBlueskyRequestDelegate(logger).withProfile("/b/getLog", "getLog") {
                            // The lambda receives a client for the tab's account; its returned
                            // output carries the raw JSON text read below.
                            val output = Bsky4JUtil2.executeWithAutoRefresh(
                                tabAccountIdWIN, logger
                            ) { client: BlueskyClient ->
                                val resource = client.chat().convo()
                                val request = ConvoGetLogRequest(client.authProvider)
                                // The message's rev is used as the getLog paging cursor, so the
                                // log is requested relative to this message.
                                request.cursor = message.rev
                                resource.getLog(request)
                            }
                            json = output.json
                        }
                    }
                }
            }.onFailure {
                // Any failure in the account lookup, progress dialog or request ends up here, and
                // onSuccess is then skipped.
                f.pagerFragmentViewModel.handleException(it)
            }.onSuccess {
                // A separate runCatching keeps dump errors apart from request errors while still
                // reporting both the same way.
                runCatching {
                    if (json.isEmpty()) {
                        f.pagerFragmentViewModel.showSnackbarOrToast("JSONファイルがありません")
                        // return@launch ends the whole coroutine, not only the runCatching block.
                        return@launch
                    }
                    JsonDumpUtil.doDump(
                        json,
                        context,
                        logger,
                        message.rev,
                        usePrefix = false,
                        savedDirSubPath = "",
                        fileName = "output_bluesky.json"
                    )
                }.onFailure {
                    f.pagerFragmentViewModel.handleException(it)
                }
            }
        }
    }

    private fun showJsonDump(message: ConvoDefsMessageView?) {
        f.viewLifecycleOwner.lifecycleScope.launch {
            val context = f.requireContext()
            runCatching {
                val tabAccountIdWIN = f.getTabAccountIdWIN()
                // The cache is read per account and per conversation, using the conversation id
                // held by the fragment's view model.
                val repository = BsFileChatMessagesRepository(tabAccountIdWIN, f.viewModel.convoId, logger)
                repository.loadJsonFromFile()
            }.onFailure {
                f.pagerFragmentViewModel.handleException(it)
            }.onSuccess { result ->
                runCatching {
                    // A null result means no cached file exists for this conversation.
                    if (result == null) {
                        f.pagerFragmentViewModel.showSnackbarOrToast("JSONファイルがありません")
                        return@launch
                    }
                    val dumpText = if (message != null) {
                        // Example: with messages whose ids are "a" and "b" and message.id "b", the
                        // loop re-parses each element, stops at the second one and dumps only that
                        // element's text.
                        val json = JSONObject(result)
                        val messages = json.optJSONArray("messages") ?: run {
                            f.pagerFragmentViewModel.showSnackbarOrToast("messagesがありません")
                            return@launch
                        }
                        var target: String? = null
                        for (i in 0 until messages.length()) {
                            val childMessageJson = messages.getString(i)
                            val childMessage = JSONObject(childMessageJson)
                            // An entry without an "id" key makes getString throw, which the
                            // surrounding runCatching passes to handleException.
                            val childMessageId = childMessage.getString("id")
                            if (childMessageId == message.id) {
                                target = childMessageJson
                                break
                            }
                        }
                        // No matching id means the cache does not hold this message, so nothing is
                        // written.
                        if (target == null) {
                            f.pagerFragmentViewModel.showSnackbarOrToast("該当する項目がありません")
                            return@launch
                        }
                        target
                    } else {
                        result
                    }
                    JsonDumpUtil.doDump(
                        dumpText,
                        context,
                        logger,
                        message?.id ?: "",
                        usePrefix = false,
                        savedDirSubPath = "",
                        fileName = "output_bluesky.json"
                    )
                }.onFailure {
                    f.pagerFragmentViewModel.handleException(it)
                }
            }
        }
    }

    /**
     * Only the message-view variant of the union gets a menu; for any other variant asMessageView
     * is null and nothing is shown.
     */
    fun showMenu(message: ConvoDefsMessageUnion) {
        (message.asMessageView)?.apply messageView@{
            logger.dd { "id[$id], rev[$rev], text[$text]" }
            // This return leaves showMenu itself, since the apply lambda is inlined.
            val activity = f.activity ?: return

            activity.createIconAlertDialogBuilderFromIconProvider().apply {
                // Facets are expanded once and reused, so the copied text matches the dialog title
                // exactly.
                val expandedText = BsFacetUtil.expandFacets(this@messageView.text, this@messageView.facets)

                setTitle(expandedText)

                addMenu(
                    MenuIcon(CoreR.drawable.ic_g_translate_4285f4_36dp),
                    R.string.translate
                ) {
                    // Translation is left to the view model, which receives the full message view.
                    f.viewModel.translateMessage(this@messageView)
                }

                addMenuByAction(MenuActionType.CopyContent) {
                    TkUtil.setTextToClipboard(activity, expandedText)
                    Toast.makeText(activity, R.string.browser_url_confirm_copied, Toast.LENGTH_SHORT)
                        .show()
                }

                addMenu(MenuIcon(TPIcons.delete), R.string.delete_for_me) {
                    deleteConfirm(this@messageView)
                }

                // The debug submenu is added only while TkConfig.debugMode is on.
                if (TkConfig.debugMode) {
                    addMenuByAction(MenuActionType.Debug) {
                        showDebugMenu(this@messageView)
                    }
                }
            }.create().show()
        }
    }
}
