/*
 * Hosts the main settings list as Compose content and turns each page the user picks into an
 * explicit activity start, a navigation-graph action, or the notification permission flow. The
 * notification flow runs in a loop: ensureNotificationPermissionAndOpenNotificationSettings checks
 * the API level and grant state and may launch requestPermissionLauncher. Its result goes to
 * onPermissionResult, which opens the page, shows a toast, or offers the app details screen
 * through detailSettingsLauncher. Returning from that screen runs the check again. logger and
 * edition are read lazily from the host activity, so the fragment must be attached to
 * ConfigActivity before either is touched.
 */
package com.fennoria.config_impl.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.fennoria.android_core.util.SharedUtil
import com.fennoria.config_api.MainSettingsListener
import com.fennoria.config_api.SettingsPageType
import com.fennoria.config_impl.R
import com.fennoria.config_impl.compose2.MainSettingsScreen
import com.fennoria.core_compose.getColorScheme
import com.fennoria.domain.Edition
import com.fennoria.domain.Theme
import com.fennoria.ui_core.TabEditActivityAlias
import com.fennoria.ui_core.util.NotificationPermissionUtil
import jp.quasatro.util.MyLogger

class ConfigMainFragment : Fragment() {

    /**
     * Resolved on first use by casting the host activity, so reading it before attach or under
     * another host throws instead of returning null.
     */
    private val logger: MyLogger by lazy { (activity as ConfigActivity).logger }

    /**
     * Cached after the first read, so a later change to the activity's edition is not seen by this
     * fragment.
     */
    private val edition: Edition by lazy { (activity as ConfigActivity).edition }

    // 通知権限 1 つだけをリクエストするランチャー
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean -> onPermissionResult(isGranted) }

    // アプリ詳細設定画面から戻ったら再度権限を確認する
    private val detailSettingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // The result code is ignored: coming back from the app details screen repeats the whole
        // check, so the settings page opens if the user granted notifications there, and the
        // request flow starts again if not.
        ensureNotificationPermissionAndOpenNotificationSettings()
    }

    /**
     * A new listener object is built on each call, and mainSettingsContent calls this during
     * composition, so every recomposition gets a fresh instance.
     */
    private fun createMainSettingsListener(): MainSettingsListener {
        return object : MainSettingsListener {
            override fun onNavigateTo(type: SettingsPageType) {
                when (type) {
                    // Tab management and theme config are separate activities, not nav-graph
                    // destinations, so they are started with explicit intents.
                    SettingsPageType.TabManagement ->
                        startActivity(Intent(requireContext(), TabEditActivityAlias::class.java))
                    SettingsPageType.ThemeConfig ->
                        startActivity(Intent(requireContext(), ThemeConfigActivity::class.java))
                    SettingsPageType.TimelineDisplaySettings ->
                        findNavController().navigate(R.id.action_mainFragment_to_timelineDisplaySettings)
                    SettingsPageType.DisplaySettings ->
                        findNavController().navigate(R.id.action_mainFragment_to_displaySettingsFragment)
                    SettingsPageType.ToolbarSettings ->
                        findNavController().navigate(R.id.action_mainFragment_to_bottomToolbarConfigFragment)
                    SettingsPageType.ColorLabelConfig ->
                        findNavController().navigate(R.id.action_mainFragment_to_colorLabelSettingsFragment)
                    SettingsPageType.TimelineSettings ->
                        findNavController().navigate(R.id.action_mainFragment_to_timelineSettingsFragment)
                    SettingsPageType.TimelineActionSettings ->
                        findNavController().navigate(R.id.action_mainFragment_to_timelineActionSettingsFragment)
                    SettingsPageType.SearchSettings ->
                        findNavController().navigate(R.id.action_mainFragment_to_searchSettingsFragment)
                    // Notifications never navigate directly; the permission check decides whether
                    // to open the page, ask first, or explain first.
                    SettingsPageType.NotificationSettings ->
                        ensureNotificationPermissionAndOpenNotificationSettings()
                    SettingsPageType.ConfirmSettings ->
                        findNavController().navigate(R.id.action_mainFragment_to_confirmSettingsFragment)
                    SettingsPageType.TranslationSettings ->
                        findNavController().navigate(R.id.action_mainFragment_to_translationSettingsFragment)
                    SettingsPageType.PublishSettings ->
                        findNavController().navigate(R.id.action_mainFragment_to_publishSettingsFragment)
                    SettingsPageType.ImageViewerSettings ->
                        findNavController().navigate(R.id.action_mainFragment_to_imageViewerSettingsFragment)
                    SettingsPageType.MoviePlayerSettings ->
                        findNavController().navigate(R.id.action_mainFragment_to_moviePlayerSettingsFragment)
                    SettingsPageType.MuteSettings ->
                        findNavController().navigate(R.id.action_mainFragment_to_muteSettingsFragment)
                    SettingsPageType.SubscriptionSettings ->
                        findNavController().navigate(R.id.action_mainFragment_to_subscriptionSettingsFragment)
                    SettingsPageType.BackupSettings ->
                        findNavController().navigate(R.id.action_mainFragment_to_backupSettingsFragment)
                    SettingsPageType.AdvancedSettings ->
                        findNavController().navigate(R.id.action_mainFragment_to_advancedSettingsFragment)
                    // The Unit branch keeps the when exhaustive over SettingsPageType while
                    // leaving the screen unchanged for MenuIconColor.
                    SettingsPageType.MenuIconColor -> Unit
                    SettingsPageType.DebugSettings ->
                        findNavController().navigate(R.id.action_mainFragment_to_debugSettingsFragment)
                }
            }
        }
    }

    /**
     * 通知受け取りの権限を確認して通知設定画面を開く
     */
    private fun ensureNotificationPermissionAndOpenNotificationSettings() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU); below that there
        // is nothing to request, so the page opens at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // Android SDK 32 以下は権限確認自体が不要
            logger.dd { "通知権限: Android 12 以前は通知の確認不要(自動で確認される)" }
            openNotificationSettings()
        } else {
            val context = requireContext()
            // Three outcomes follow. If granted, the page opens. If the rationale flag is true
            // (denied once before), an explanation dialog comes first and its OK launches the
            // request. Otherwise (first ask, or permanently denied) the request launches
            // immediately, and onPermissionResult handles the permanent case.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                // すでに通知受け取り権限あり
                logger.dd { "通知権限: 許可済み" }
                openNotificationSettings()
            } else if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                logger.dd { "通知権限: 以前に「許可をしない」を選択済み(A)" }
                // 理由付きで権限確認ダイアログを出す
                NotificationPermissionUtil.showNotificationPermissionRationaleDialog(
                    context,
                    logger,
                    {
                        // 理由付きの権限確認
                        requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                    },
                    {
                        // キャンセルの場合はなにもしない
                    }
                )
            } else {
                // すぐに権限確認ダイアログを出す
                logger.dd { "通知権限: 未許可" }
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }

    /**
     * 「通知を受け取る」の権限ダイアログを開いた終了後の処理
     */
    private fun onPermissionResult(granted: Boolean) {
        // Reached only from requestPermissionLauncher's callback; on denial the rationale flag,
        // read after the dialog, tells a plain refusal (still askable, so only a toast) from a
        // state where the system will no longer show the dialog.
        if (granted) {
            // 許可になった場合は「通知設定」画面を開く
            openNotificationSettings()
        } else {
            // 拒否された場合 shouldShowRequestPermissionRationale で判定する
            if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                logger.dd { "通知権限: 以前に「許可をしない」を選択済み(B)" }

                Toast.makeText(activity, "通知を受け取るには許可が必要です", Toast.LENGTH_SHORT).show()
            } else {
                logger.dd { "通知権限: 権限を永続的に許可しない状態" }

                // 理由を説明して、OKで個別アプリの設定画面を開く
                val context = requireContext()
                // OK routes through launchAppDetailSettings so that returning is observed; cancel
                // leaves the main list as it is.
                NotificationPermissionUtil.showNotificationPermissionRationaleDialog(
                    context,
                    logger,
                    {
                        // アプリの詳細設定画面を開く
                        launchAppDetailSettings()
                    },
                    {
                        // キャンセルの場合はなにもしない
                    }
                )
            }
        }
    }

    private fun launchAppDetailSettings() {
        // Launched through detailSettingsLauncher instead of startActivity so that its return
        // triggers a fresh permission check.
        detailSettingsLauncher.launch(SharedUtil.createApplicationDetailsSettingsOpenIntent(requireContext()))
    }

    private fun openNotificationSettings() {
        // Reached from every path that ends with the permission granted or not needed.
        findNavController().navigate(R.id.action_mainFragment_to_notificationSettingsFragment)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The inflater and container are not used; the whole view is a ComposeView holding the
        // themed settings screen.
        val composeView = ComposeView(requireContext()).apply { setContent { themedContent() } }
        return composeView
    }

    @Composable
    private fun themedContent() {
        // The colour scheme comes from Theme.currentTheme at composition time, the same source the
        // sibling settings fragments use.
        MaterialTheme(colorScheme = Theme.currentTheme.getColorScheme()) {
            mainSettingsContent()
        }
    }

    @Composable
    private fun mainSettingsContent() {
        // The subscription banner shows only when the host activity's subscriptionGuideDelegate
        // reports canUseSubscriptionGuide as true.
        val configActivity = activity as ConfigActivity
        val subscriptionGuideDelegate = configActivity.subscriptionGuideDelegate
        val showSubscriptionItem = subscriptionGuideDelegate.canUseSubscriptionGuide
        val listener = createMainSettingsListener()
        // The title is hidden and back pops the parent fragment manager's stack.
        MainSettingsScreen(
            showTitle = false,
            edition = edition,
            showBanner = showSubscriptionItem,
            listener = listener,
            onBack = {
                parentFragmentManager.popBackStack()
            },
            Modifier,
        )
    }
}
