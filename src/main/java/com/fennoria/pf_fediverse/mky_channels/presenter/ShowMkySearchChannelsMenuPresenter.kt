package com.fennoria.pf_fediverse.mky_channels.presenter

import android.text.SpannableStringBuilder
import com.fennoria.core_fediverse.loadMkyServerInfoAsyncOrNull
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_fediverse.mky_channels.MkyChannelsFragment
import com.fennoria.public_resource.R
import com.fennoria.ui_core.appendWith
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class ShowMkySearchChannelsMenuPresenter(val f: MkyChannelsFragment) {
    val logger = f.logger

    fun showMenu() {
        val instanceName = f.tabAccountIdWIN.instanceName
        val context = f.requireContext()
        val alertDialogBuilder = context.createIconAlertDialogBuilderFromIconProvider()
        alertDialogBuilder.setAppIcon()
        alertDialogBuilder.setTitle("チャンネルを探そう")
        // Counts only the items currently held by the view model, not the server's total.
        val itemsCount = f.viewModel.items.value.size
        val sb = SpannableStringBuilder()
        sb.appendWith("・チャンネル数：${itemsCount}個\n").relativeSize(0.8f)
        alertDialogBuilder.setMessage(sb)
        // 外部ブラウザで開く
        alertDialogBuilder.setPositiveButton(R.string.browser_open_browser_button) {
            // Server info is fetched in a coroutine tied to the fragment lifecycle, so the dialog
            // callback returns immediately.
            f.lifecycleScope.launch {
                val serverInfo = loadMkyServerInfoAsyncOrNull(instanceName, logger, false)
                val baseUrlWithoutPath = serverInfo?.uri ?: "https://${instanceName.rawValue}"
                val url = "${baseUrlWithoutPath}/channels"
                logger.dd { "url=$url" }
                // If the activity is gone by the time loading finishes, no browser is opened.
                f.fennoRiaActivity?.openExternalBrowser(url)
            }
        }
        alertDialogBuilder.setNegativeButton(R.string.common_cancel)
        alertDialogBuilder.show()
    }
}
