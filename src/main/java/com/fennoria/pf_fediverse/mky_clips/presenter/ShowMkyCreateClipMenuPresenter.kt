/*
 * Opens the clip edit dialog for the fragment's tab account, passing null where the click menu
 * passes clip.b(). A non-empty result reloads the list, and a null or empty result is only logged
 * as cancelled.
 */
package com.fennoria.pf_fediverse.mky_clips.presenter

import com.fennoria.pf_fediverse.mky_clip_edit_dialog.MkyClipEditDialogFragment
import com.fennoria.pf_fediverse.mky_clips.MkyClipsFragment

class ShowMkyCreateClipMenuPresenter(
    private val f: MkyClipsFragment,
) {
    private val logger = f.logger

    fun showMenu() {
        MkyClipEditDialogFragment.show(
            f,
            f.tabAccountIdWIN,
            null
        ) { editResult ->
            if (!editResult.isNullOrEmpty()) {
                logger.dd { "クリップ作成成功: $editResult" }
                f.viewModel.refresh()
            } else {
                logger.dd { "クリップ作成のキャンセル" }
            }
        }
    }
}
