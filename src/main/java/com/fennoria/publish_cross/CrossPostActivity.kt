/*
 * Hosts the cross-post Compose screen and connects it to billing, sharing and saved state.
 * onCreate applies app config and theme, starts billing, installs back handling and sets the
 * Compose content. It then hands a file-attach adapter and a share use case to the view model, and
 * calls initialLoad with the intent extras and any saved JSON. While the activity is resumed,
 * effects from the view model finish it, share to another service or open the subscription guide,
 * and exceptions become error messages. Attached files are cleaned up in onDestroy.
 */
package com.fennoria.publish_cross

import android.os.Bundle
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material3.MaterialTheme
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.fennoria.android_shared_api.BillingDelegate
import com.fennoria.android_shared_api.SharedUtilProvider
import com.fennoria.android_shared_api.SubscriptionGuideDelegate
import com.fennoria.android_shared_api.ThemeType
import com.fennoria.core.util.EdgeToEdgeUtil
import com.fennoria.core_compose.getColorScheme
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.Theme
import com.fennoria.publish_cross.CrossPostViewModel.Effect
import com.fennoria.publish_cross.cmp.CrossPostMode
import com.fennoria.publish_cross.usecase.CrossPostFileAttachAdapter
import com.fennoria.publish_cross.usecase.ShareToOtherServicesUseCase
import com.fennoria.ui_core.util.CoroutineUtil
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import org.koin.android.ext.android.inject

class CrossPostActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate after setViewModelEvents has run. Effects are collected only once the
     * activity is RESUMED, so this is set before any ShareToOtherServices effect reaches
     * executeEffect; onDestroy also relies on it being set.
     */
    private lateinit var shareToOtherServicesUseCase: ShareToOtherServicesUseCase
    private val sharedUtilProvider: SharedUtilProvider by inject()
    private val subscriptionGuideDelegate: SubscriptionGuideDelegate by inject()

    private val billingDelegate: BillingDelegate by inject()
    private val viewModel: CrossPostViewModel by viewModels()

    internal val logger = MyLogger("CrossPost")

    /**
     * Turns each one-shot effect from the view model into an activity-level action.
     */
    private fun executeEffect(effect: Effect) {
        when (effect) {
            is Effect.Dismiss -> finish()
            is Effect.ShareToOtherServices -> {
                shareToOtherServicesUseCase.executeForSpecificService(
                    effect.contentBody,
                    effect.attachedFiles,
                    effect.service,
                )
            }

            is Effect.ShowSubscriptionGuide -> {
                subscriptionGuideDelegate.showSubscriptionGuide(
                    this,
                    billingDelegate,
                    logger,
                ) {
                    // The guide calls this once purchasing starts, so the view model marks the
                    // user as subscribed without waiting for the billing client's callback.
                    logger.ii("課金開始")
                    viewModel.updateSubscribed(true)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Config and theme are applied before super.onCreate, so the theme is in place before the
        // window and content are created.
        sharedUtilProvider.setupApplicationConfig(this, logger)
        sharedUtilProvider.setThemeWithStatusBar(this, ThemeType.NoToolbar) // ステータスバー色をセット

        super.onCreate(savedInstanceState)

        // The billing client reports the current subscription state asynchronously, and the view
        // model is updated whenever it arrives.
        billingDelegate.prepareBillingClient(this) { subscribed ->
            logger.dd { "subscribed: $subscribed" }
            viewModel.updateSubscribed(subscribed)
        }

        // With the account selector open, back only closes it. In Edit, Option or Publishing mode,
        // back is consumed and nothing happens. In any other mode, the callback disables itself
        // and re-dispatches so the default back action runs.
        onBackPressedDispatcher.addCallback(this) {
            if (viewModel.uiState.value.showAccountSelector) {
                // アカウントセレクタ表示中なら閉じるだけ
                viewModel.listener.onDismissAccountSelector()
            } else {
                // 編集中、オプション入力中、投稿中以外なら戻る
                if (viewModel.uiState.value.mode != CrossPostMode.Edit &&
                    viewModel.uiState.value.mode != CrossPostMode.Option &&
                    viewModel.uiState.value.mode != CrossPostMode.Publishing
                ) {
                    // This must be disabled before re-dispatching; otherwise onBackPressed would
                    // invoke this same callback again instead of the default handling.
                    isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                }
            }
        }

        // 画面初期化
        setContent {
            MaterialTheme(
                colorScheme = Theme.currentTheme.getColorScheme()
            ) {
                // View
                CrossPostScreen(viewModel)
            }
        }

        // ViewModel : effect / exception
        setViewModelEvents()

        // 添付ファイルアダプタ
        val fileAttachAdapter = CrossPostFileAttachAdapter(this, this, 4, 1, logger)
        // The adapter is initialized here, during onCreate, before the view model receives it.
        fileAttachAdapter.initialize()
        viewModel.initializeFileAttachAdapter(fileAttachAdapter)

        // 他サービスへの共有
        shareToOtherServicesUseCase = ShareToOtherServicesUseCase(viewModel)
        // Prepared with the activity so that effects collected later can launch shares for a
        // specific service.
        shareToOtherServicesUseCase.initialize(this)

        // アカウント
        val intentFrom = intent.getStringExtra("ACCOUNT_ID_WIN")
            ?.let { Json.decodeFromString(AccountIdWIN.serializer(), it) }

        // 本文
        val tmpTweet = intent.getStringExtra("BODY") ?: ""

        // アカウントセレクタ表示（デフォルトで表示）
        val showAccountSelector = intent.getBooleanExtra("SHOW_ACCOUNT_SELECTOR", true)

        // ステート（JSON）復元
        val stateJson = savedInstanceState?.getString(KEY_STATE_JSON)

        // 初期値セット
        viewModel.initialLoad(intentFrom, tmpTweet, showAccountSelector, stateJson)

        // Android15以降の場合、テーマに合わせてシステムバーの外観をセット
        EdgeToEdgeUtil.setSystemBarsAppearanceIfAndroid15OrLater(this, Theme.currentTheme.isLightTheme())
    }

    /**
     * Removes the files the share use case produced for attachments.
     */
    override fun onDestroy() {
        super.onDestroy()
        logger.dd { "onDestroy" }

        // 添付ファイルを削除
        shareToOtherServicesUseCase.cleanupFiles(this)
    }

    /**
     * Restoration happens in onCreate by reading KEY_STATE_JSON, so this override only logs.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        logger.dd { "onRestoreInstanceState" }
    }

    /**
     * The view model's state is stored as a JSON string and passed back to initialLoad on
     * recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        logger.dd { "onSaveInstanceState" }

        // ViewModelの状態保存（JSON形式）
        outState.putString(KEY_STATE_JSON, viewModel.saveInstanceState())
    }

    /**
     * Two collectors are started, each inside repeatOnLifecycle(RESUMED). Collection is cancelled
     * when the activity drops below RESUMED and restarts on the next resume.
     */
    private fun setViewModelEvents() {
        // Compose画面でのエフェクト処理
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    viewModel.effect.collect { effect ->
                        executeEffect(effect)
                    }
                }
            }
        }

        // onResumeでViewModelからの例外通知を待機
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    logger.dd { "collect exceptionOccurred" }
                    viewModel.exceptionOccurred.collect { throwable ->
                        logger.ee(throwable)
                        // The activity is passed as the context for the shared toast-or-dialog
                        // error display.
                        CoroutineUtil.showCommonErrorMessageToastOrDialog(this@CrossPostActivity, throwable, null)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Bundle key shared by onSaveInstanceState and onCreate.
         */
        private const val KEY_STATE_JSON = "state_json"
    }
}
