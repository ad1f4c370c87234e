/*
 * Shows a "Debug" dialog for a Misskey user. It has two JSON dump entries, and each one creates a
 * MkyUserJsonDumpForDebugUseCase for the pager fragment's tab account. The first entry passes
 * false to dump, which matches its "file cache" label. The second passes true, which matches its
 * "refetch via API" label.
 */
package com.fennoria.pf_fediverse.mky_profile.presenter

import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_fediverse.mky_profile.usecase.MkyUserJsonDumpForDebugUseCase
import com.fennoria.public_resource.R
import misskey4j.entity.User

class ShowMkyProfileDebugMenuPresenter(
    private val pagerFragment: PagerFragmentImpl
) {
    private val logger = pagerFragment.logger

    fun showDebugMenu(user: User) {
        // Returns without showing anything when the fragment has no activity.
        val context = pagerFragment.activity ?: return
        val builder = createIconAlertDialogBuilderFromIconProvider(context)
        builder.setTitle("Debug")
        builder.addMenu("JSONダンプ(ファイルキャッシュ)") {
            MkyUserJsonDumpForDebugUseCase(pagerFragment, pagerFragment.tabAccountIdWIN).dump(user.id, false)
        }
        builder.addMenu("JSONダンプ(APIで再取得)") {
            MkyUserJsonDumpForDebugUseCase(pagerFragment, pagerFragment.tabAccountIdWIN).dump(user.id, true)
        }
        builder.setPositiveButton(R.string.common_ok)
        builder.create().show()
    }
}
