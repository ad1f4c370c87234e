/*
 * Shows an action menu for a URL: open in the internal browser, open in an external browser,
 * search for the URL on Mastodon tabs only, and copy it. Every action calls the optional callback
 * after its own work, so the caller learns that an item was chosen; dismissing the dialog does not
 * call it. URLs that belong to the inline translation service return early, and no dialog is built
 * for them.
 */
package com.fennoria.main_usecase_impl.usecase

import org.koin.core.parameter.parametersOf
import android.widget.Toast
import com.fennoria.domain.TPIcons
import com.fennoria.android_shared_api.AndroidServiceFunctionProvider
import com.fennoria.domain.ServiceType
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.public_resource.R
import com.fennoria.ui_core.FennoRiaInterface
import com.fennoria.ui_core.domain.MenuActionType
import com.fennoria.ui_core.domain.addMenuByAction
import com.fennoria.core.inline_translation.InlineTranslationDelegate
import jp.quasatro.util.MyLogger
import jp.quasatro.util.TkBrowserUtil
import jp.quasatro.util.TkUtil
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ShowUrlSubMenuPresenter(
    private val tp: FennoRiaInterface,
) : KoinComponent {
    /**
     * Resolved lazily by Koin on first access, which only the Mastodon search action does.
     */
    private val serviceFunctionProvider: AndroidServiceFunctionProvider by inject(parameters = { parametersOf(MyLogger("")) })
    private val logger = tp.logger

    fun show(
        url: String,
        callback: (() -> Unit)?,
    ) {
        if (InlineTranslationDelegate.isTranslationUrl(url)) {
            // 翻訳サービスのURLはサブメニューを表示しない
            logger.dd { "翻訳用URLなので無視する[$url]" }
            return
        }
        logger.dd { "URLのサブメニュー表示[$url]" }
        val builder = tp.createIconAlertDialogBuilderFromIconProvider()

        // 内部ブラウザで開く
        builder.addMenu(MenuIcon(TPIcons.shareWithBrowser), R.string.config_open_link_with_internal_browser) {
            // The callback runs whether the custom tab opened or the external browser fallback was
            // used.
            if (!tp.openBrowserWithChromeCustomTabs(url)) {
                // ChromeCustomTabsでの表示に失敗した場合は外部ブラウザで開く
                TkBrowserUtil.openExternalBrowserWithoutTwitterOfficialApp(tp, url)
            }
            callback?.invoke()
        }

        // 外部ブラウザで開く
        builder.addMenuByAction(MenuActionType.OpenBrowser) {
            TkBrowserUtil.openExternalBrowserWithoutTwitterOfficialApp(tp, url)
            callback?.invoke()
        }

        // Mastodonタブの場合はURLで検索
        if (tp.viewModel.currentTabServiceType == ServiceType.Mastodon) {
            builder.addMenu(MenuIcon(TPIcons.shareWithBrowser), R.string.url_search) {
                // The account id is read when the item is tapped; if no launcher is returned, the
                // search is skipped but the callback still runs.
                val actionProvider = serviceFunctionProvider.getServiceActivityLauncher(tp, ServiceType.Mastodon, tp.viewModel.currentTabAccountIdWIN)
                actionProvider?.showSearch(url, url)
                callback?.invoke()
            }
        }

        // URLをコピー
        builder.addMenuByAction(MenuActionType.CopyContent) {
            TkUtil.setTextToClipboard(tp, url)
            // A short toast confirms the copy before the callback runs.
            Toast.makeText(tp, R.string.browser_url_confirm_copied, Toast.LENGTH_SHORT).show()
            callback?.invoke()
        }

        // 表示
        builder.create().show()
    }
}
