/*
 * Builds the tap menu for one clip in MkyClipsFragment, with items to open, edit or delete it,
 * plus a debug submenu when TkConfig.debugMode is set. Every dialog needs f.activity, and each
 * entry point returns silently with no dialog while it is null. Each menu item either opens a
 * further dialog or launches a coroutine in the fragment's view lifecycle scope, so that work is
 * cancelled with the view. A delete goes from a confirm dialog to MkyDeleteClipActionUseCase,
 * waits, then calls f.viewModel.refresh(). An edit refreshes only on a non-empty result. Caught
 * failures are passed to f.pagerFragmentViewModel.handleException.
 */
package com.fennoria.pf_fediverse.mky_clips.presenter

import android.widget.Toast

import androidx.lifecycle.lifecycleScope

import com.fennoria.domain.TPIcons
import com.fennoria.android_core.util.JsonDumpUtil
import com.fennoria.core_fediverse.presenter.LaunchMkyMainActivityPresenter
import com.fennoria.core_fediverse.repository.MkyClipsRepository
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.toDrawable
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_fediverse.mky_clip_edit_dialog.MkyClipEditDialogFragment
import com.fennoria.pf_fediverse.mky_clips.MkyClipsFragment
import com.fennoria.pf_fediverse.mky_clips.usecase.MkyDeleteClipActionUseCase
import com.fennoria.public_resource.R
import com.fennoria.ui_core.domain.addMenuByAction
import com.fennoria.ui_core.domain.MenuActionType

import jp.quasatro.util.TkConfig
import jp.quasatro.util.toCommaSeparatedStringIfLong

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import nx.i

import org.json.JSONArray
import org.json.JSONObject

class ShowMkyClipsClickMenuPresenter(
    private val f: MkyClipsFragment,
) {
    private val logger = f.logger

    /**
     * clip.c() is used both as the dialog title and as the label of the first item.
     */
    fun showClickMenu(clip: i) {
        logger.dd { "[${clip.b()}]" }

        val activity = f.activity ?: return
        createIconAlertDialogBuilderFromIconProvider(activity).also {
            it.setTitle(clip.c())
            it.addMenu(MenuIcon(TPIcons.clipsView), clip.c()) {
                // アプリを起動してクリップを開く
                LaunchMkyMainActivityPresenter(
                    f.fennoRiaActivity!!,
                    f.tabAccountIdWIN
                ).showClip(clip)
            }
            it.addMenu(MenuIcon(TPIcons.editList), R.string.menu_list_edit) {
                showEditClipMenu(clip)
            }
            it.addMenu(MenuIcon(TPIcons.delete), R.string.menu_clip_delete) {
                deleteClipWithConfirm(clip)
            }
            // When debugMode is false, the debug entry is never added, so showClipDebugMenu cannot
            // be reached from this menu.
            if (TkConfig.debugMode) {
                it.addMenuByAction(MenuActionType.Debug) {
                    showClipDebugMenu(clip)
                }
            }
        }.create().show()
    }

    /**
     * The first three items have empty handlers and only display values, and only the last item
     * does any work.
     */
    private fun showClipDebugMenu(clip: i) {
        val activity = f.activity ?: return
        createIconAlertDialogBuilderFromIconProvider(activity).also { dialog ->
            dialog.addMenu(MenuIcon(TPIcons.debugInfo), "id:" + clip.b().toCommaSeparatedStringIfLong) {
            }
            // i::class.java is the declared class i, not the runtime class of clip, so a subclass
            // instance still shows i here.
            dialog.addMenu(MenuIcon(TPIcons.debugInfo), "Type:[${i::class.java}]") {
            }
            dialog.addMenu(MenuIcon(TPIcons.debugInfo), "toString:[$clip]") {
            }
            dialog.addMenu(MenuIcon(TPIcons.debugText), "JSONダンプ(ファイル)") {
                showJsonDump(clip)
            }
            dialog.setPositiveButton(R.string.common_ok)
            dialog.show()
        }
    }

    /**
     * Nothing is deleted unless the positive button is pressed, and cancel only closes the dialog.
     */
    private fun deleteClipWithConfirm(clip: i) {
        val activity = f.activity ?: return
        createIconAlertDialogBuilderFromIconProvider(activity).also {
            it.setIcon(TPIcons.delete.toDrawable(activity))
            it.setTitle(R.string.menu_clip_delete)
            it.setMessage(R.string.menu_clip_delete_confirm)
            it.setPositiveButton(R.string.common_ok) {
                deleteClip(clip)
            }
            it.setNegativeButton(R.string.common_cancel)
        }.show()
    }

    /**
     * Only pw.c_2 is caught. It is handed to handleException and the refresh is skipped, while any
     * other exception is not caught here.
     */
    private fun deleteClip(clip: i) {
        f.viewLifecycleOwner.lifecycleScope.launch {
            try {
                MkyDeleteClipActionUseCase(
                    f,
                    clip.b(),
                    f.tabAccountIdWIN
                ).startAsync()
            } catch (e: pw.c_2) {
                f.pagerFragmentViewModel.handleException(e)
                return@launch
            }
            // Because the wait runs in the same coroutine, cancelling the view scope during these
            // 500 ms skips the refresh.
            delay(500)
            f.viewModel.refresh()
        }
    }

    /**
     * A null or empty editResult is logged as a cancel and leaves the list unchanged, while any
     * other value reloads it.
     */
    private fun showEditClipMenu(clip: i) {
        MkyClipEditDialogFragment.show(
            f,
            f.tabAccountIdWIN,
            clip.b()
        ) { editResult ->
            if (!editResult.isNullOrEmpty()) {
                logger.dd { "クリップ編集成功: $editResult" }
                f.viewModel.refresh()
            } else {
                logger.dd { "クリップ編集のキャンセル" }
            }
        }
    }

    /**
     * Show a JSON dump of the clip
     * only applicable for stored clips
     */
    private fun showJsonDump(clip: i) {
        // The label m lets return@m end only this coroutine, after the missing-file toast.
        f.viewLifecycleOwner.lifecycleScope.launch m@{
            val context = f.requireContext()
            try {
                val repository = MkyClipsRepository(f.tabAccountIdWIN, logger)
                val jsonStr = repository.loadJsonFromFile()

                if (jsonStr == null) {
                    Toast.makeText(context, "JSONファイルがありません", Toast.LENGTH_SHORT).show()
                    return@m
                }

                // find the target JSON
                val jsonArray = JSONArray(jsonStr)
                var targetStr: String? = null
                for (i in 0 until jsonArray.length()) {
                    val json = jsonArray.getString(i)
                    val id = JSONObject(json).getString("id")
                    if (id == clip.b()) {
                        targetStr = json
                        break
                    }
                }

                // output
                if (targetStr == null) {
                    Toast.makeText(context, "該当するクリップがありません", Toast.LENGTH_SHORT).show()
                } else {
                    JsonDumpUtil.doDump(targetStr, context, logger, clip.b(), false, "", "output_misskey.json")
                }
            } catch (e: Throwable) {
                f.pagerFragmentViewModel.handleException(e)
            }
        }
    }
}
