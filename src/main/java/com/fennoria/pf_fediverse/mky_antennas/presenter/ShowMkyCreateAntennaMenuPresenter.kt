/*
 * Shows a dialog saying that antennas cannot be created yet. It lists how many antennas the user
 * has and, when known, how many they may create. A button opens the server's antenna creation page
 * in an external browser. showMenu does its work in a coroutine launched on the fragment, because
 * the account's user record must load before the dialog is built.
 */
package com.fennoria.pf_fediverse.mky_antennas.presenter

import android.content.Context
import android.text.SpannableStringBuilder
import com.fennoria.core_fediverse.loadMkyServerInfoAsyncOrNull
import com.fennoria.core_fediverse.repository.MkyUserRepository
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_fediverse.mky_antennas.MkyAntennasFragment
import com.fennoria.public_resource.R
import com.fennoria.ui_core.appendWith
import kotlinx.coroutines.launch
import misskey4j.MisskeyException

class ShowMkyCreateAntennaMenuPresenter(val f: MkyAntennasFragment) {
    val logger = f.logger

    fun showMenu() {
        val tabAccountIdWIN = f.tabAccountIdWIN
        val instanceName = tabAccountIdWIN.instanceName

        // 統計情報の取得
        f.launch {
        // A MisskeyException while loading the user is logged and yields null, so the dialog still
        // appears, only without the limit line.
        val user = run {
            // アカウント情報取得
            try {
                val accountMisskeyId = tabAccountIdWIN.accountId.rawValue
                MkyUserRepository(logger, tabAccountIdWIN).getAsync(accountMisskeyId)
            } catch (e: MisskeyException) {
                logger.ee(e)
                null
            }
        }

        // メニュー項目構築
        val context: Context = f.requireContext()
        val builder = context.createIconAlertDialogBuilderFromIconProvider()
        builder.setAppIcon()
        builder.setTitle("アンテナはまだ作れないよう")

        // メッセージ
        val message = SpannableStringBuilder().also {
            // The count is the size of the view model's current item list at the moment the
            // coroutine reaches this line.
            it.appendWith("・アンテナ数：${f.viewModel.items.value.size}個\n").relativeSize(0.8f)
            // The limit line is appended only when the user and its policies supply a limit.
            val antennaLimit = user?.policies?.antennaLimit
            if (antennaLimit != null) {
                it.appendWith("・作れるアンテナの数：$antennaLimit 個").relativeSize(0.8f)
            }
        }
        builder.setMessage(message)

        // ブラウザで開く
        builder.setPositiveButton(R.string.browser_open_browser_button) {
            f.launch {
                val mkyServerVersionInfo = loadMkyServerInfoAsyncOrNull(instanceName, logger, false)
                val host = mkyServerVersionInfo?.uri ?: "https://${instanceName.rawValue}"
                val url = "$host/my/antennas/create"
                logger.dd { "url=$url" }
                // Nothing opens when fennoRiaActivity is null.
                f.fennoRiaActivity?.openExternalBrowser(url)
            }
        }
        builder.setNegativeButton(R.string.common_cancel)

        // ダイアログ表示
        builder.show()
        }
    }

}
