/*
 * Builds the long-click dialog for a Bluesky user in the timeline, with scroll-to-top and
 * scroll-to-bottom entries, a block or unblock entry, and, in debug mode, a debug submenu. The
 * debug submenu writes JSON to a file. It dumps either the whole JSON held by the fragment's view
 * model or the one entry for this user, found by did in its "follows" or "followers" array.
 * Everything goes through the fragment f, which supplies the activity, the view models, the tab
 * account id and the dialog helpers.
 */
package com.fennoria.pf_bsky.timeline.presenter

import android.widget.Toast

import androidx.lifecycle.lifecycleScope

import com.fennoria.common.R
import com.fennoria.ui_core.domain.MenuActionType
import com.fennoria.ui_core.domain.addMenuByAction
import com.fennoria.core_bsky.handleWithoutDefaultDomain
import com.fennoria.domain.TPIcons
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_bsky.timeline.BsTimelineFragment
import com.fennoria.shared_core.util.JsonDumpUtil

import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkConfig

import kotlinx.coroutines.launch

import org.json.JSONObject

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic

class ShowBsUserLongClickMenuPresenter(private val f: BsTimelineFragment) {
    /**
     * Taken from the fragment and passed to JsonDumpUtil for the dumps.
     */
    private val logger: MyLogger = f.logger

    fun show(user: ActorDefsProfileViewBasic) {
        // When the fragment has no activity, nothing is shown and the call returns quietly.
        val activity = f.activity ?: return
        val builder = activity.createIconAlertDialogBuilderFromIconProvider()
        builder.setTitle("@${user.handleWithoutDefaultDomain}")

        builder.addMenuByAction(MenuActionType.ScrollToTop) {
            f.pagerFragmentViewModel.scrollToTop()
        }
        builder.addMenuByAction(MenuActionType.ScrollToBottom) {
            f.pagerFragmentViewModel.scrollToBottom()
        }

        // Block menu
        if (user.did != f.tabAccountId.rawValue) {
            // The block entries are added only when the user is not the tab's own account. A null
            // viewer counts as not blocking, so Block is offered.
            val isBlockingUser = user.viewer?.blocking != null
            if (isBlockingUser) {
                builder.addMenuByAction(MenuActionType.UnblockUserDots) {
                    // Opens the confirmation and then closes the current dialog. The timeline
                    // reloads only from the confirmation's callback.
                    BsBlockUserPresenter(f).confirmUnblockUser(user) {
                        f.doReload()
                    }
                    f.safeCloseCurrentDialog()
                }
            } else {
                builder.addMenuByAction(MenuActionType.BlockUserDots) {
                    BsBlockUserPresenter(f).confirmBlockUser(user) {
                        f.doReload()
                    }
                    f.safeCloseCurrentDialog()
                }
            }
        }

        // Debugメニュー追加
        if (TkConfig.debugMode) {
            builder.addMenuByAction(MenuActionType.Debug) {
                showDebugMenu(user)
            }
        }

        val dialog = builder.create()
        dialog.show()
    }

    private fun showDebugMenu(basic: ActorDefsProfileViewBasic) {
        val activity = f.activity ?: return
        val builder = activity.createIconAlertDialogBuilderFromIconProvider()
        // Debugメニュー表示
        builder.addMenu(TPIcons.debugInfo.MenuIcon(), "Type:[${basic.javaClass}]"){ }
        builder.addMenu(TPIcons.debugInfo.MenuIcon(), "content:[${basic.did}]"){ }
        builder.addMenu(TPIcons.debugText.MenuIcon(), "JSONダンプ(ファイル全体)"){
            showJsonDumpByFile(null)
        }
        builder.addMenu(TPIcons.debugText.MenuIcon(), "JSONダンプ(User)"){
            showJsonDumpByFile(basic)
        }

        // OKボタン追加
        builder.setPositiveButton(R
            .string
            .common_ok)

        // 表示
        builder.show()
    }

    private fun showJsonDumpByFile(user: ActorDefsProfileViewBasic?) {
        f.viewLifecycleOwner.lifecycleScope.launch {
            val context = f.requireContext()
            try {
                // ViewModel に JSON を持たせているのでそれを取得する
                val viewModel = f.viewModel
                // With no JSON stored, a toast is shown and the coroutine ends without dumping.
                val json = viewModel.json ?: run {
                    Toast.makeText(context, "JSONがありません", Toast.LENGTH_SHORT).show()
                    return@launch
                }

                if (user == null) {
                    // A null user means dumping the whole stored JSON, with an empty id.
                    JsonDumpUtil.doDump(json, context, logger, "", false, "", "output_bluesky.json")
                    return@launch
                }
                // UserID を取り出すためにのみ JSON の Parse を行う
                val jsonObj = JSONObject(json)
                // Uses "follows" when that key exists and "followers" otherwise. If neither array
                // exists, getJSONArray throws, and the catch below handles it.
                val jsonDataKey = if (jsonObj.has("follows")) "follows" else "followers"
                val jsonUserOrFollower = jsonObj.getJSONArray(jsonDataKey)
                val data = jsonUserOrFollower.let { jsonArray ->
                    var item: String? = null
                    for (i in 0 until jsonArray.length()) {
                        // Each element is read as a string and parsed again to compare its did.
                        // The first match wins, so later duplicates are ignored.
                        val candidate = jsonArray.getString(i)
                        if (JSONObject(candidate).getString("did") == user.did) {
                            item = candidate
                            break
                        }
                    }
                    // No matching did leads to a toast and an early return, with no file written.
                    item ?: run {
                        Toast.makeText(context, "該当するuserがありません", Toast.LENGTH_SHORT).show()
                        return@launch
                    }
                }
                // JSON を Dump
                JsonDumpUtil.doDump(data, context, logger, user.did, false, "", "output_bluesky.json")
            } catch (e: Throwable) {
                // Parse errors and dump failures from inside the try go to the pager view model's
                // exception handler.
                f.pagerFragmentViewModel.handleException(e)
            }
        }
    }
}
