/*
 * Builds a debug menu for a Bluesky profile screen that shows the profile's runtime class and DID.
 * It also offers an entry that dumps the profile JSON stored in a file. Choosing the dump entry
 * reads that JSON through a detailed-user repository and hands it to JsonDumpUtil. All of this
 * runs inside the fragment's view lifecycle scope, so the work is cancelled when that view is
 * destroyed.
 */
package com.fennoria.pf_bsky.profile.presenter

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.fennoria.common.R
import com.fennoria.core_bsky.repository.BsUserDetailedRepository
import com.fennoria.domain.TPIcons
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_bsky.profile.BsProfileFragment
import com.fennoria.shared_core.util.JsonDumpUtil
import kotlinx.coroutines.launch
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewDetailed

class ShowBsProfileDebugMenuPresenter(
    private val f: BsProfileFragment
) {
    private val logger = f.logger

    private fun showJsonDumpByFile(profile: ActorDefsProfileViewDetailed?) {
        f.viewLifecycleOwner.lifecycleScope.launch {
            // The qualified label reaches the presenter's fragment property from inside the
            // coroutine lambda.
            val fragment = this@ShowBsProfileDebugMenuPresenter.f
            val context = fragment.requireContext()
            try {
                // an empty user id falls back to the tab account
                val userId = fragment.pagerFragmentViewModel.paneInfo.param.userId?.takeIf { it.isNotEmpty() }
                // For example, a pane userId of "" or null makes the repository read the file for
                // the tab account's own raw id.
                val targetUserId = userId ?: fragment.pagerFragmentViewModel.tabAccountIdWIN.accountId.rawValue
                val repository = BsUserDetailedRepository(
                    accountIdWIN = fragment.pagerFragmentViewModel.tabAccountIdWIN,
                    logger = logger,
                    targetId = targetUserId,
                )
                val json = repository.loadJsonFromFile()
                // Both a null and an empty result stop here with a short toast, so the dump
                // utility never receives blank data.
                if (json.isNullOrEmpty()) {
                    Toast.makeText(context, "JSONがありません", Toast.LENGTH_SHORT).show()
                    return@launch
                }
                JsonDumpUtil.doDump(
                    jsonData = json,
                    context = context,
                    logger = logger,
                    targetId = profile?.did.toString(),
                    isDebug = false,
                    mMailMessage = "",
                    filename = "output_bluesky.json"
                )
            } catch (e: Throwable) {
                // Throwable is caught, so any failure while reading or dumping goes to the view
                // model's handler, not only Exception subclasses.
                fragment.pagerFragmentViewModel.handleException(e)
            }
        }
    }

    fun showDebugMenu(user: ActorDefsProfileViewDetailed) {
        // Returns without showing anything when the fragment is not attached to an activity.
        val activity = f.activity ?: return
        val iconAlertDialogBuilder = createIconAlertDialogBuilderFromIconProvider(activity)

        // The first two entries only display information, and their click handlers are empty.
        iconAlertDialogBuilder.addMenu(MenuIcon(TPIcons.debugInfo), "Type:[" + user.javaClass + "]") {}
        iconAlertDialogBuilder.addMenu(MenuIcon(TPIcons.debugInfo), "content:[" + user.did + "]") {}
        iconAlertDialogBuilder.addMenu(MenuIcon(TPIcons.debugText), "JSONダンプ(ファイル)") {
            showJsonDumpByFile(user)
        }

        iconAlertDialogBuilder.setPositiveButton(R.string.common_ok)
        iconAlertDialogBuilder.show()
    }
}
