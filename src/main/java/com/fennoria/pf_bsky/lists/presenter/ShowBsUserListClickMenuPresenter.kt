/*
 * Builds and shows the tap menu for one Bluesky list in `BsListsFragment`. It can open the list's
 * timeline, show its members, open it in a browser, edit or delete it when the fragment shows the
 * user's own lists, and open a debug submenu in debug mode. Deleting goes through a confirmation
 * dialog that calls the fragment's view model. The debug submenu can dump the stored lists JSON
 * file, either whole or only the entry matching the tapped list, in a coroutine on the fragment's
 * view lifecycle. Every dialog needs the fragment attached to an activity and silently does
 * nothing otherwise.
 */
package com.fennoria.pf_bsky.lists.presenter

import androidx.lifecycle.lifecycleScope
import com.fennoria.common.R as FennoRiaCommonR
import com.fennoria.ui_core.domain.MenuActionType
import com.fennoria.ui_core.domain.addMenuByAction
import com.fennoria.core_bsky.Bsky4JUtil2
import com.fennoria.core_bsky.presenter.LaunchBsMainActivityPresenter
import com.fennoria.core_bsky.presenter.ShowBsUserListMemberPresenter
import com.fennoria.core_bsky.repository.BsFileListsRepository
import com.fennoria.domain.TPIcons
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.toDrawable
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_bsky.list_edit_dialog.BsListEditDialogFragment
import com.fennoria.pf_bsky.lists.BsListsFragment
import com.fennoria.public_resource.R
import com.fennoria.shared_core.util.JsonDumpUtil
import jp.quasatro.util.TkConfig
import kotlinx.coroutines.launch
import org.json.JSONObject
import work.socialhub.kbsky.model.app.bsky.graph.GraphDefsListView

class ShowBsUserListClickMenuPresenter(
    private val f: BsListsFragment
) {
    /**
     * Uses the fragment's logger, so this presenter's log lines share its tag and settings.
     */
    private val logger = f.logger

    private fun deleteListWithConfirm(list: GraphDefsListView) {
        // A detached fragment has no activity, so the method returns without showing anything.
        val activity = f.activity ?: return
        val builder = activity.createIconAlertDialogBuilderFromIconProvider()
        builder.setIcon(TPIcons.delete.toDrawable(activity))
        builder.setTitle(R.string.menu_list_delete)
        builder.setMessage(R.string.delete_list_confirm_message)
        // The list is deleted only on OK; cancel just dismisses the dialog.
        builder.setPositiveButton(FennoRiaCommonR.string.common_ok) {
            f.viewModel.deleteList(list)
        }
        builder.setNegativeButton(FennoRiaCommonR.string.common_cancel)
        builder.show()
    }

    private fun showDebugMenu(list: GraphDefsListView) {
        val activity = f.activity ?: return
        val builder = activity.createIconAlertDialogBuilderFromIconProvider()
        builder.addMenu(MenuIcon(TPIcons.debugInfo), "uri:" + list.uri) { }
        builder.addMenu(MenuIcon(TPIcons.debugInfo), "Type:[" + GraphDefsListView::class.java + "]") { }
        builder.addMenu(MenuIcon(TPIcons.debugInfo), "toString:[" + list.description + "]") { }
        builder.addMenu(MenuIcon(TPIcons.debugText), "JSONダンプ(ファイル全体)") { showJsonDump(null) }
        builder.addMenu(MenuIcon(TPIcons.debugText), "JSONダンプ(該当リストのみ)") { showJsonDump(list) }
        builder.setPositiveButton(FennoRiaCommonR.string.common_ok)
        builder.show()
    }

    private fun showJsonDump(list: GraphDefsListView?) {
        // Runs in the fragment view's lifecycle scope, so the file read and dump are cancelled if
        // the view is destroyed.
        f.viewLifecycleOwner.lifecycleScope.launch {
            val context = f.requireContext()
            // Failures while reading or parsing go to the view model's exception handler,
            // including a `JSONException` from malformed JSON or an entry without a "uri".
            runCatching {
                val filesRepository = BsFileListsRepository(
                    f.tabAccountIdWIN,
                    f.tabAccountIdWIN.accountId.rawValue,
                    logger
                )
                // When no file is stored, a message is shown and the coroutine ends before any
                // dump.
                var jsonString =
                    filesRepository.loadJsonFromFile() ?: return@launch f.pagerFragmentViewModel
                        .showSnackbarOrToast("JSONファイルがありません")
                // リスト単独指定の場合は list を抜き出す
                if (list != null) {
                    val json = JSONObject(jsonString)
                    val items = json.optJSONArray("lists")
                        ?: return@launch f.pagerFragmentViewModel.showSnackbarOrToast("listsがありません")
                    var exist = false
                    var i = 0
                    // A linear scan that overwrites `jsonString` with each entry's text. For a
                    // match at index 1 of three entries, the loop breaks with `jsonString` holding
                    // only entry 1. Only a match leads to a dump of that entry.
                    while (i < items.length()) {
                        jsonString = items.getString(i)
                        val item = JSONObject(jsonString)
                        val jsonUri = item.getString("uri")

                        if (jsonUri == list.uri) {
                            exist = true
                            break
                        }
                        i++
                    }
                    // Without a match, the overwritten string is never dumped.
                    if (!exist) {
                        return@launch f.pagerFragmentViewModel.showSnackbarOrToast("該当するリストがありません")
                    }
                }
                // A whole-file dump passes an empty URI label; the output file name is always the
                // same.
                JsonDumpUtil.doDump(
                    jsonString,
                    context,
                    logger,
                    list?.uri ?: "",
                    false,
                    "",
                    "output_bluesky.json"
                )
            }.onFailure {
                f.pagerFragmentViewModel.handleException(it)
            }
        }
    }

    // region ■ リスト単位のメニュー表示
    fun showMenu(list: GraphDefsListView) {
        logger.dd { "[${list.cid}]" }

        val activity = f.activity ?: return
        val builder = activity.createIconAlertDialogBuilderFromIconProvider()
        builder.setTitle(list.name)

        // The first item opens the list's own timeline.
        builder.addMenu(MenuIcon(TPIcons.clipsView), list.name) {
            // The !! throws if the fragment is not attached to a FennoRia activity when the item
            // is tapped.
            LaunchBsMainActivityPresenter(f.fennoRiaActivity!!, f.tabAccountIdWIN)
                .showUserList(list)
        }

        // リストのメンバを表示
        builder.addMenu(MenuIcon(TPIcons.users), R.string.menu_show_list_member) {
            // Errors while opening the member view, including the exception from `!!` on a
            // detached fragment, are logged and then passed to the view model.
            try {
                ShowBsUserListMemberPresenter(f.fennoRiaActivity!!, f.tabAccountIdWIN)
                    .showListMember(list.uri)
            } catch (e: Exception) {
                logger.ee(e)
                f.pagerFragmentViewModel.handleException(e)
            }
        }

        // リスト編集
        if (f.viewModel.isMyLists) {
            // Edit and delete are offered only when the view model reports that the shown lists
            // are the user's own.
            builder.addMenu(MenuIcon(TPIcons.editList), R.string.menu_list_edit) {
                // A non-empty result counts as success and reloads the lists. A null or empty
                // result is treated as cancel, and `errorMessage` is not used.
                BsListEditDialogFragment.show(f, list.uri, f.tabAccountIdWIN) { result, errorMessage ->
                    if (!result.isNullOrEmpty()) {
                        // 成功
                        logger.dd { "リスト編集成功: $result" }
                        f.viewModel.refresh()
                    } else {
                        // キャンセル
                        logger.dd { "リスト編集のキャンセル" }
                    }
                }
            }
        }

        // リスト削除
        if (f.viewModel.isMyLists) {
            builder.addMenu(MenuIcon(TPIcons.delete), R.string.menu_list_delete) {
                deleteListWithConfirm(list)
            }
        }

        // ブラウザ連携
        builder.addMenuByAction(MenuActionType.OpenBrowser) {
            // Turns the list's URI into a web URL; nothing opens unless the host activity is a
            // FennoRia activity.
            val url = Bsky4JUtil2.makeListUrl(list.uri)
            f.fennoRiaActivity?.openExternalBrowser(url)
        }

        // debug
        if (TkConfig.debugMode) {
            builder.addMenuByAction(MenuActionType.Debug) {
                showDebugMenu(list)
            }
        }

        builder.create().show()
    }
    // endregion
}
