/*
 * Shows a debug dialog for one Mastodon user with two JSON dump entries, one from the file cache
 * and one fetched again through the API. Both entries run MstUserJsonDumpForDebugUseCase under the
 * tab's account.
 */
package com.fennoria.pf_fediverse.mst_profile.presenter

import com.fennoria.common.R
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_fediverse.mst_profile.usecase.MstUserJsonDumpForDebugUseCase
import torvanix.api.entity.Account

class ShowMstProfileDebugMenuPresenter(private val f: PagerFragmentImpl) {
    private val logger = f.logger
    fun showDebugMenu(user: Account) {
        // Returns silently when the fragment is not attached to an activity, as the dialog builder
        // needs one.
        val activity = f.activity ?: return
        val builder = activity.createIconAlertDialogBuilderFromIconProvider()
        builder.setTitle("Debug")
        builder.addMenu("JSONダンプ(ファイルキャッシュ)") {
            MstUserJsonDumpForDebugUseCase(f, f.tabAccountIdWIN).dump(user.id, reload = false)
        }
        builder.addMenu("JSONダンプ(APIで再取得)") {
            MstUserJsonDumpForDebugUseCase(f, f.tabAccountIdWIN).dump(user.id, reload = true)
        }
        builder.setPositiveButton(R.string.common_ok)
        builder.create().show()
    }
}
