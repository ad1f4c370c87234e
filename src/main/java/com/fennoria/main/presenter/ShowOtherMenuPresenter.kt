/*
 * Builds and shows the main screen's "other menu" dialog, adding items according to whether the
 * current page is home, the current pager fragment, the app edition and the screen orientation.
 * showOtherMenu fills an icon alert dialog builder in a fixed order: page config, the fragment's
 * own items, campaign, auto-update, guide, then about. The auto-update item goes through
 * startPeriodicUpdateWorker, which opens the worker viewer or, if NotificationConfig turns the
 * periodic updater off, offers a jump to notification settings. Page state and edition come from
 * the view model taken from tp.
 */
package com.fennoria.main.presenter

import android.content.Intent
import android.content.res.Configuration
import com.fennoria.FennoRia
import com.fennoria.config_api.CampaignPresenter
import com.fennoria.ui_core.MainActivityViewModelImpl
import com.fennoria.core.NotificationConfig
import com.fennoria.core.TabEditActivityAlias
import com.fennoria.domain.EditionType
import com.fennoria.domain.TPIcons
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.main.periodic_update_worker_viewer.ShowPeriodicUpdateWorkerViewer
import com.fennoria.main.ui.AboutActivity
import com.fennoria.pf_api.PagerFragment
import com.fennoria.public_resource.R
import com.fennoria.android_shared_api.ActivityProvider
import com.fennoria.shared_api.ConfigMode
import com.fennoria.shared_api.FennoRiaEdition
import jp.quasatro.util.MyLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ShowOtherMenuPresenter(private val tp: FennoRia) : KoinComponent {
    private val campaignPresenter: CampaignPresenter by inject()
    private val logger: MyLogger by lazy { tp.logger }
    /**
     * Read once at construction, so tp must already hold its view model when this presenter is
     * created.
     */
    private val viewModel: MainActivityViewModelImpl = tp.viewModel
    private val activityProvider: ActivityProvider = tp.activityProvider
    private fun startPeriodicUpdateWorker() {
        if (!NotificationConfig().usePeriodicUpdater) {
            // 通知が無効の場合はワーカーを動かしても意味が無い
            val alertDialogBuilder = createIconAlertDialogBuilderFromIconProvider(tp)
            alertDialogBuilder.setMessage(R.string.auto_updates_is_disabled_when_notification_is_disabled)
            alertDialogBuilder.setPositiveButton(com.fennoria.common.R.string.common_ok) {
                // OK opens the config screen in NOTIFICATION mode so the user can turn
                // notifications back on.
                val intent = tp.activityProvider.createConfigActivityIntent(tp, ConfigMode.NOTIFICATION)
                tp.startActivity(intent)
            }
            alertDialogBuilder.show()
            // Returning here keeps the worker viewer from opening while the updater is off.
            return
        }
        ShowPeriodicUpdateWorkerViewer(tp).show()
    }

    fun showOtherMenu() {
        val alertDialogBuilder = createIconAlertDialogBuilderFromIconProvider(tp).apply {
            setTitle(R.string.another_menu)
            val deckType = viewModel.intentData.deckType
            val isHome = viewModel.isHome()
            val edition = viewModel.editionType

            // 共通: ホーム以外非対応
            if (isHome) {
                addMenu(MenuIcon(TPIcons.tabCustomize), R.string.menu_page_config) {
                    val intent = Intent(tp, TabEditActivityAlias::class.java)
                    tp.tabEditActivityLauncher.launch(intent)
                }
            }

            // ページ毎対応
            val fragment =
                tp.getCurrentFragmentAs(PagerFragment::class.java)
            // Null when the current fragment is not a PagerFragment, and then no page-specific
            // items are added.
            fragment?.addMainOtherMenuItems(this)

            // エディション個別
            val fennoRiaEdition = tp.fennoRiaEdition
            // 無料エディション
            if (fennoRiaEdition == FennoRiaEdition.FreeNoSubscription && isHome) { // ホームのみ
                // Only the FreeNoSubscription edition on the home page gets this item, and it
                // passes the current subscription state to the campaign menu.
                addMenu(MenuIcon(TPIcons.adFree), R.string.menu_campaign_ad) {
                    campaignPresenter.showMenu(tp, tp.hasSubscription())
                }
            }

            // たいぺん以外
            if (fennoRiaEdition != FennoRiaEdition.TaiPane) {
                // 自動更新
                addMenu(MenuIcon(TPIcons.reload), R.string.menu_auto_update_now) {
                    // Added for every edition except TaiPane, whether or not the page is home.
                    startPeriodicUpdateWorker()
                }
            }

            // ヘルプ
            if (isHome && edition.isFull()) {
                // 横画面ではガイドを表示しない
                val orientation = tp.resources.configuration.orientation
                // In landscape the guide item is left out and only a debug log is written.
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    logger.d { "landscape はガイド表示不可" }
                } else {
                    addMenu(MenuIcon(TPIcons.guide), R.string.menu_guide) {
                        val showcase = ShowcaseViewPresenter(tp, tp.firebaseAnalytics)
                        showcase.show()
                    }
                }
            }

            // 詳細
            val aboutResourceId = when(edition){
                // This when has no else branch, so as an expression it must cover every
                // EditionType, and a new edition needs an entry here.
                EditionType.たいぺん -> R.string.menu_about_taipane
                EditionType.ついぺんリサーチ -> R.string.menu_about_research
                EditionType.Light -> R.string.menu_about_light
                EditionType.ぞーぺん -> R.string.menu_about_tortafen
                EditionType.FullFree, EditionType.FullKindle, EditionType.FullPremium -> R.string.menu_about
            }
            // The about item is added in every case and, coming last, always ends the list.
            addMenu(MenuIcon(TPIcons.property), aboutResourceId) {
                val intent = Intent(tp, AboutActivity::class.java)
                tp.startActivity(intent)
            }

        }
        // The dialog is shown only after every item has been added.
        alertDialogBuilder.create().show()
    }
}
