/*
 * Builds and shows the "other" menu dialog for the FennoRia host, choosing its items from the view
 * model's home flag, the active edition, the edition plan and the screen orientation.
 * showOtherMenu adds the home-only tab editing item first, then lets the current PagerFragment add
 * its own items, then adds the items gated by plan and edition, and ends with an about item in
 * every case. Each item's callback goes to a private helper that launches an activity, the
 * campaign presenter, the showcase or the periodic update viewer. The update path first checks the
 * notification setting and sends the user to notification settings when the updater is off.
 */
package com.fennoria.android_main.presenter

import android.content.Intent
import android.content.res.Configuration
import com.fennoria.FennoRia
import com.fennoria.domain.TPIcons
import com.fennoria.android_main.periodic_update_worker_viewer.ShowPeriodicUpdateWorkerViewer
import com.fennoria.android_main.ui.AboutActivity
import com.fennoria.android_shared_api.ConfigMode
import com.fennoria.config_api.CampaignPresenter
import com.fennoria.domain.Edition
import com.fennoria.domain.EditionWithPlan
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_api.PagerFragment
import com.fennoria.public_resource.R
import com.fennoria.ui_core.NotificationConfig
import com.fennoria.ui_core.TabEditActivityAlias
import jp.quasatro.util.MyLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class ShowOtherMenuPresenter(private val tp: FennoRia)
    : KoinComponent {
    private val campaignPresenter: CampaignPresenter by inject()
    /**
     * Lazy, so tp.logger is read on first use rather than when the presenter is constructed.
     */
    private val logger: MyLogger by lazy { tp.logger }
    private val viewModel = tp.viewModel
    private val activityProvider = tp.activityProvider

    fun showOtherMenu() {
        val dialogBuilder = tp.createIconAlertDialogBuilderFromIconProvider()

        dialogBuilder.setTitle(R.string.another_menu)

        val deckType = viewModel.deckParam.deckType
        val isHome = viewModel.isHome
        val activeEdition = viewModel.edition

        if (isHome) {
            dialogBuilder.addMenu(MenuIcon(TPIcons.tabCustomize), R.string.menu_page_config) { openTabEdit() }
        }

        // 各ページの独自の項目追加
        val currentFragment = tp.getCurrentFragmentAs(PagerFragment::class.java)
        // If no current fragment is returned as a PagerFragment, no page-specific items are added
        // and the menu keeps only the common items.
        currentFragment?.addMainOtherMenuItems(dialogBuilder)

        val editionWithPlan = tp.editionWithPlan

        // 広告OFFのメニューは FullFreeNoSubscription のホームのみ
        if (editionWithPlan == EditionWithPlan.FullFreeNoSubscription && isHome) {
            dialogBuilder.addMenu(MenuIcon(TPIcons.adFree), R.string.menu_campaign_ad) { showCampaignMenu() }
        }
        // たいぺんは自動更新ができない
        if (editionWithPlan != EditionWithPlan.たいぺん) {
            dialogBuilder.addMenu(MenuIcon(TPIcons.reload), R.string.menu_auto_update_now) { runPeriodicUpdateWorker() }
        }
        // In landscape the guide item is left out and only a debug log is written, so the menu
        // then has no guide entry at all.
        if (isHome && activeEdition.isFull) {
            // ホーム以外、Full 版以外は表示しない
            if (tp.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                logger.d { "landscape はガイド表示不可" }
            } else {
                dialogBuilder.addMenu(MenuIcon(TPIcons.guide), R.string.menu_guide) { showShowcase() }
            }
        }
        // The when is exhaustive over Edition, so adding an edition fails compilation until it
        // gets an about label; both tortafen editions share one label.
        dialogBuilder.addMenu(MenuIcon(TPIcons.property), when (activeEdition) {
            Edition.たいぺん
            -> R.string.menu_about_taipane
            Edition.ついぺんリサーチ
            -> R.string.menu_about_research
            Edition.BluePane
            -> R.string.menu_about_bluepane
            Edition.ぞーぺんCMP
            -> R.string.menu_about_tortafen
            Edition.ぞーぺんAndroid
            -> R.string.menu_about_tortafen
            Edition.FullFree,
            Edition.FullPremium,
            -> R.string.menu_about
        }) { openAbout() }

        dialogBuilder.create().show()
    }

    private fun startPeriodicUpdateWorker() {
        // This runs when the item is tapped, so a new NotificationConfig is read at tap time
        // rather than when the menu was built.
        if (!NotificationConfig().usePeriodicUpdater) {
            // Notification 機能が OFF ならアップデートもさせない
            val dialogBuilder = tp.createIconAlertDialogBuilderFromIconProvider()
            dialogBuilder.setMessage(R.string.auto_updates_is_disabled_when_notification_is_disabled)
            // The OK path only opens notification settings; the viewer is not shown, so the user
            // has to pick the menu item again after enabling notifications.
            dialogBuilder.setPositiveButton(R.string.common_ok) {
                // 通知設定画面を開く
                openNotificationConfig()
            }
            dialogBuilder.show()
            return
        }

        // Viewer 起動
        ShowPeriodicUpdateWorkerViewer(tp).show()
    }

    private fun openTabEdit() {
        // タブ編集画面を表示する
        val intentHome = Intent(tp, TabEditActivityAlias::class.java)
        // Goes through the host's tabEditActivityLauncher rather than startActivity, so the result
        // of tab editing is delivered back to the host.
        tp.tabEditActivityLauncher.launch(intentHome)
    }

    private fun openAbout() {
        val aboutIntent = Intent(tp, AboutActivity::class.java)
        tp.startActivity(aboutIntent)
    }

    private fun openNotificationConfig() {
        val intent = tp.activityProvider.createConfigActivityIntent(tp, ConfigMode.NOTIFICATION)
        tp.startActivity(intent)
    }

    private fun showCampaignMenu() {
        // Subscription state is read when the item is tapped and passed to the campaign presenter.
        campaignPresenter.showMenu(tp, tp.hasSubscription())
    }

    private fun runPeriodicUpdateWorker() {
        startPeriodicUpdateWorker()
    }

    private fun showShowcase() {
        // The host's firebaseAnalytics instance is passed to the showcase presenter.
        ShowcaseViewPresenter(tp, tp.firebaseAnalytics).show()
    }
}
