/*
 * Builds the long-press menu for one chat in a Bluesky chat list, plus a debug sub-menu when debug
 * mode is on. showMenu is the public entry point. It finds the other member of the chat relative
 * to the tab's account and adds actions for opening the chat, opening that user's timeline, color
 * labels, muting and the browser. The debug menu can dump the cached chat-list JSON to a file,
 * either whole or only the entry matching the chat. Every menu returns early without showing
 * anything when the fragment has no activity.
 */
package com.fennoria.pf_bsky.chat.presenter

import androidx.lifecycle.lifecycleScope
import com.fennoria.common.R
import com.fennoria.ui_core.domain.MenuActionType
import com.fennoria.ui_core.domain.addMenuByAction
import com.fennoria.core_bsky.handleWithoutDefaultDomain
import com.fennoria.core_bsky.screenNameWIN
import com.fennoria.core_bsky.toUserBasic
import com.fennoria.core_bsky.toUserWrap
import com.fennoria.core_bsky.url
import com.fennoria.core_bsky.otherMember
import com.fennoria.core_bsky.presenter.LaunchBsMainActivityPresenter
import com.fennoria.core_bsky.repository.BsFileChatListRepository
import com.fennoria.domain.InstanceName
import com.fennoria.domain.TPIcons
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_bsky.chat.BsChatListFragment
import com.fennoria.shared_core.TPConfig
import com.fennoria.core.repository.AbstractCacheFileRepository2
import com.fennoria.shared_core.util.JsonDumpUtil
import com.fennoria.shared_core.util.addColorLabelItem
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkConfig
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import work.socialhub.kbsky.api.entity.chat.bsky.convo.ConvoGetListConvosResponse
import work.socialhub.kbsky.model.chat.bsky.convo.ConvoDefsConvoView

/**
 * Holds the fragment and reads its account, view models and activity each time a menu is built or
 * an item is picked.
 */
class ShowBsChatListClickMenuPresenter(private val f: BsChatListFragment) {
    private val logger: MyLogger = f.logger

    private fun showDebugMenu(chat: ConvoDefsConvoView) {
        val activity = f.activity ?: return
        createIconAlertDialogBuilderFromIconProvider(activity).apply {
            // The info rows have empty click handlers, so picking one does nothing beyond the
            // dialog's default handling.
            addMenu(MenuIcon(TPIcons.debugInfo), "convoId:${chat.id}") {}
            addMenu(MenuIcon(TPIcons.debugInfo), "url:${chat.url}") {}
            addMenu(MenuIcon(TPIcons.debugInfo), "Type:[${ConvoDefsConvoView::class.java}]") {}
            addMenu(MenuIcon(TPIcons.debugText), "JSONダンプ(全体)") {
                showJsonDump(null)
            }
            addMenu(MenuIcon(TPIcons.debugText), "JSONダンプ(個別チャット)") {
                showJsonDump(chat)
            }
        }.also {
            it.setPositiveButton(R.string.common_ok)
            it.show()
        }
    }

    private fun showJsonDump(target: ConvoDefsConvoView?) {
        // Runs in the view lifecycle scope because reading the cache file is a suspending call, so
        // the work is tied to the fragment's view.
        f.viewLifecycleOwner.lifecycleScope.launch {
            val fragment = f
            val context = fragment.requireContext()
            try {
                val tabAccountIdWIN = fragment.tabAccountIdWIN
                val repository: AbstractCacheFileRepository2<ConvoGetListConvosResponse> =
                    BsFileChatListRepository(tabAccountIdWIN, tabAccountIdWIN.accountId.rawValue, logger)
                val jsonString = repository.loadJsonFromFile()
                if (jsonString == null) {
                    fragment.pagerFragmentViewModel.showSnackbarOrToast("JSONファイルがありません")
                    return@launch
                }
                // A null target dumps the whole file as is; otherwise only the matching element of
                // the "convos" array is kept.
                val json = if (target == null) {
                    jsonString
                } else {
                    val json2 = JSONObject(jsonString)
                    val jsonArray: JSONArray = json2.optJSONArray("convos") ?: run {
                        fragment.pagerFragmentViewModel.showSnackbarOrToast("convosがありません")
                        return@launch
                    }
                    // Each element is parsed again from its string form and compared by "id". An
                    // empty array gives index -1. A missing "id" throws and is handled by the
                    // catch below.
                    val index = (0 until jsonArray.length()).indexOfFirst { i ->
                        val status = JSONObject(jsonArray.getString(i))
                        status.getString("id") == target.id
                    }
                    if (index == -1) {
                        fragment.pagerFragmentViewModel.showSnackbarOrToast("該当する項目がありません")
                        return@launch
                    }
                    jsonArray.getString(index)
                }

                // With no target, the id argument falls back to an empty string.
                JsonDumpUtil.doDump(
                    json,
                    context,
                    logger,
                    target?.id ?: "",
                    false,
                    "",
                    "output_bluesky.json"
                )
            } catch (e: Throwable) {
                // Throwable is caught so parse errors and file errors reach the view model instead
                // of crashing the coroutine.
                fragment.pagerFragmentViewModel.handleException(e)
            }
        }
    }

    /**
     * Items appear in the order they are added, so the open action always comes first and debug is
     * always last.
     */
    fun showMenu(chat: ConvoDefsConvoView) {
        logger.dd { "convoId[${chat.id}], muted[${chat.muted}]" }

        val activity = f.activity ?: return
        val alertDialogBuilder = createIconAlertDialogBuilderFromIconProvider(activity)

        val currentAccount = f.tabAccountIdWIN.accountId.rawValue
        // The other member is resolved against the current account id. If there is none, the title
        // shows "@Unknown" and the user-related items are skipped.
        val other = chat.otherMember(currentAccount)
        val otherBasic = other?.toUserBasic
        val otherName = otherBasic?.handleWithoutDefaultDomain ?: "Unknown"
        alertDialogBuilder.setTitle("@$otherName")

        alertDialogBuilder.addMenu(MenuIcon(TPIcons.chatView), com.fennoria.public_resource.R.string.browser_long_click_menu_open) {
            LaunchBsMainActivityPresenter(f.fennoRiaActivity!!, f.tabAccountIdWIN).showChat(chat)
        }

        if (otherBasic != null) {
            // Uses the avatar as the icon when there is one, rounded per the config, and falls
            // back to the generic user icon otherwise.
            alertDialogBuilder.addMenu(otherBasic.avatar?.let {
                MenuIcon(it, TPConfig.useRoundedThumbnail.value)
            } ?: MenuIcon(TPIcons.user), "@${otherBasic.handleWithoutDefaultDomain}") {
                LaunchBsMainActivityPresenter(f.fennoRiaActivity!!, f.tabAccountIdWIN).showUserTimeline(otherBasic.did, otherBasic.screenNameWIN, false)
            }

            alertDialogBuilder.addColorLabelItem(
                f.activity,
                f.mainUseCaseProvider,
                InstanceName.bsky_social,
                otherBasic.toUserWrap
            )
        }

        // Only one of mute or unmute is offered, chosen by the chat's current muted flag. The view
        // model is told the new state.
        if (chat.muted) {
            alertDialogBuilder.addMenu(MenuIcon(TPIcons.unmuteChat), com.fennoria.public_resource.R.string.menu_unmute_chat) {
                f.viewModel.setMuteChat(chat, false)
            }
        } else {
            alertDialogBuilder.addMenu(MenuIcon(TPIcons.muteChat), com.fennoria.public_resource.R.string.menu_mute_chat) {
                f.viewModel.setMuteChat(chat, true)
            }
        }

        alertDialogBuilder.addMenuByAction(MenuActionType.OpenBrowser) {
            // If the fragment has no activity when this item is picked, the safe-call makes it do
            // nothing.
            f.fennoRiaActivity?.openExternalBrowser(chat.url)
        }

        // for debug
        if (TkConfig.debugMode) {
            alertDialogBuilder.addMenuByAction(MenuActionType.Debug) {
                showDebugMenu(chat)
            }
        }

        alertDialogBuilder.create().show()
    }

}
