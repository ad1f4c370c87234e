package com.fennoria.pf_fediverse.mky_channels.presenter

import android.text.SpannableStringBuilder
import com.fennoria.core_fediverse.loadMkyServerInfoAsyncOrNull
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_fediverse.mky_channels.MkyChannelsFragment
import com.fennoria.public_resource.R
import com.fennoria.ui_core.appendWith
import kotlinx.coroutines.runBlocking

/**
 * Offers to open the server's channel directory in an external browser.
 */
class ShowMkySearchChannelsMenuPresenter(val f: MkyChannelsFragment) {
    val logger = f.logger

    fun showMenu() {
        val instanceName = f.tabAccountIdWIN.instanceName
        val context = f.requireContext()
        val alertDialogBuilder = context.createIconAlertDialogBuilderFromIconProvider()
        alertDialogBuilder.setAppIcon()
        alertDialogBuilder.setTitle("チャンネルを探そう")
        // The count is the number of channels currently loaded in the list, not the server total.
        val itemsCount = f.viewModel.items.value.size
        val sb = SpannableStringBuilder()
        sb.appendWith("・チャンネル数：${itemsCount}個\n").relativeSize(0.8f)
        alertDialogBuilder.setMessage(sb)
        // 外部ブラウザで開く
        alertDialogBuilder.setPositiveButton(R.string.browser_open_browser_button) {
            // Blocks the main thread while server info is fetched, so the dialog callback waits on
            // the network.
            runBlocking {
                val serverInfo = loadMkyServerInfoAsyncOrNull(instanceName, logger, false)
                val baseUrlWithoutPath = serverInfo?.uri ?: "https://${instanceName.rawValue}"
                val url = "${baseUrlWithoutPath}/channels"
                logger.dd { "url=$url" }
                f.fennoRiaActivity?.openExternalBrowser(url)
            }
        }
        alertDialogBuilder.setNegativeButton(R.string.common_cancel)
        alertDialogBuilder.show()
    }
}
