/*
 * Hosts the Compose profile-editing screen and carries out the side effects that
 * MkyProfileEditViewModel asks for. onCreate reads the account id and instance name from the
 * intent, loads the view model, sets the content, then starts collecting effects, exceptions and
 * progress messages. Effects open the image chooser or an emoji picker through activity-result
 * launchers, and their callbacks pass the chosen URI or emoji key back to the view model. The
 * launchers are created as fields, so they are registered before the activity starts, as the
 * result API requires.
 */
package com.fennoria.profile_edit_mky

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.fennoria.android_shared_api.ActivityProvider
import com.fennoria.android_shared_api.SharedUtilProvider
import com.fennoria.android_shared_api.ThemeType
import com.fennoria.core.util.EdgeToEdgeUtil
import com.fennoria.core_compose.getColors
import com.fennoria.domain.ServiceType
import com.fennoria.domain.Theme
import com.fennoria.public_resource.R
import jp.quasatro.util.MyLogger
import jp.quasatro.util.ProgressDialogSupport
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class MkyProfileEditActivity : AppCompatActivity() {
    private val sharedUtilProvider: SharedUtilProvider by inject()
    private val activityProvider: ActivityProvider by inject()

    // ViewModel 取得
    private val viewModel: MkyProfileEditViewModel by viewModels {
        // The view model is built from this activity's saved-state registry, with null default
        // arguments.
        SavedStateViewModelFactory(application, this, null)
    }

    private val logger = MyLogger("MkyProfileEdit")

    /**
     * Shared with the progressMessage collector in onCreate, which closes it on null and otherwise
     * shows it or replaces its message.
     */
    private val progressDialogSupport = ProgressDialogSupport()

    // プロフィール画像を選択したときの戻り先
    private val userIconPickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        onUserIconPicked(result)
    }

    // 背景を選択したときの戻り先
    private val bannerPickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        onBannerImagePicked(result)
    }

    // カスタム絵文字ピッカーから戻ってきたとき
    private val mushLauncher = this.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        onEmojiPickerResult(result)
    }

    /**
     * Used only inside the debug log lambda in executeEffect, so the text comes from the Effect's
     * own toString.
     */
    private fun describeEffect(effect: MkyProfileEditViewModel.Effect): String {
        return "effect: $effect"
    }

    private fun onBannerImagePicked(result: ActivityResult) {
        // A cancelled chooser, or a result with no URI, leaves the banner unchanged without any
        // message.
        if (result.resultCode != RESULT_OK) return
        val imageUri = result.data?.data ?: return
        viewModel.saveBannerImage(imageUri.toString())
    }

    // FlowCollector
    private fun collectFlows() {
        // CREATED lasts until onDestroy, so effects and exceptions are still handled while the
        // activity is stopped. The two child launches keep either suspended collect from blocking
        // the other.
        lifecycleScope.launch {
            // repeatOnLifecycle:
            //  - Lifecycle.State.CREATED: Activityが作成された状態の期間だけflowを収集
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    // Effectなflow
                    viewModel.effect.collect { effect -> executeEffect(effect) }
                }
                launch {
                    // 例外なflow
                    viewModel.exceptionOccurred.collect { e -> handleException(e) }
                }
            }
        }
    }

    /**
     * Effects are handled one at a time, in emission order, by the collector in collectFlows.
     */
    internal fun executeEffect(effect: MkyProfileEditViewModel.Effect) {
        logger.dd { describeEffect(effect) }
        when (effect) {
            is MkyProfileEditViewModel.Effect.Dismiss -> {
                // RESULT_OK tells the launching screen that editing ended through the view model's
                // Dismiss effect, not through a plain back press.
                setResult(RESULT_OK)
                finish()
            }

            is MkyProfileEditViewModel.Effect.ChooseBannerImage -> {
                // The picked image comes back through bannerPickerLauncher to onBannerImagePicked.
                val photoPickerIntent = Intent(Intent.ACTION_GET_CONTENT)
                photoPickerIntent.type = "image/*"
                bannerPickerLauncher.launch(Intent.createChooser(photoPickerIntent, "get picture"))
            }

            is MkyProfileEditViewModel.Effect.ChooseIconImage -> {
                val photoPickerIntent = Intent(Intent.ACTION_GET_CONTENT)
                photoPickerIntent.type = "image/*"
                userIconPickerLauncher.launch(
                    Intent.createChooser(
                        photoPickerIntent,
                        "get picture"
                    )
                )
            }

            is MkyProfileEditViewModel.Effect.PickEmoji -> openCustomEmojiPicker()
        }
    }

    // 例外発生
    internal fun handleException(e: Exception) {
        logger.e(e)
        // トースト表示
        if (e is ProfileEditValidationException) {
            // Validation exceptions show their message as it is, while other exceptions fall back
            // to a generic Japanese message when theirs is null.
            Toast.makeText(this, e.message, Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(this, e.message ?: "エラーが発生しました", Toast.LENGTH_SHORT).show()
        }
    }

    private fun onEmojiPickerResult(result: ActivityResult) {
        if (result.resultCode != RESULT_OK) return
        // The emoji picker and the external input app both return here, because both are started
        // with mushLauncher.
        val extras = result.data?.extras
        if (extras != null) {
            val replaceKey = extras.getString("replace_key")
            val callEmojiPicker = extras.getBoolean("call_emoji_picker", false)
            logger.dd { "callEmojiPicker[$callEmojiPicker]" }
            // A true flag chains into the external input app, and its own result then returns to
            // this method.
            if (callEmojiPicker) {
                openEmojiPicker()
            }

            // The key can be handled in the same result that also opened the external picker, so
            // both branches may run.
            if (replaceKey != null && replaceKey.isNotEmpty()) {
                viewModel.insertEmoji(replaceKey)
            }
        }
    }

    /**
     * Same flow as onBannerImagePicked, but the URI string goes to updateProfileImage.
     */
    private fun onUserIconPicked(result: ActivityResult) {
        if (result.resultCode != RESULT_OK) return

        val imageUri = result.data?.data ?: return
        viewModel.updateProfileImage(imageUri.toString())
    }

    @Composable
    private fun renderThemedContent(activity: MkyProfileEditActivity) {
        // Colors are read from Theme.currentTheme when the content is composed.
        MaterialTheme(
            colors = Theme.currentTheme.getColors()
        ) {
            renderProfileEditScreen(activity)
        }
    }

    @Composable
    private fun renderProfileEditScreen(activity: MkyProfileEditActivity) {
        MkyProfileEditScreen(activity.viewModel)
    }

    private fun openCustomEmojiPicker() {
        try {
            // A NullPointerException from reading the account or building the intent is only
            // logged, so the user sees nothing happen.
            val instanceName = viewModel.accountIdWIN.instanceName
            val intent = activityProvider.createCustomEmojiPickerActivityIntent(
                this,
                instanceName,
                ServiceType.Misskey
            )
            mushLauncher.launch(intent)
        } catch (e: NullPointerException) {
            logger.e(e)
        }
    }

    private fun openEmojiPicker() {
        try {
            // An empty replace_key is sent with this action. If no installed app handles it, a
            // long toast is shown.
            val mushroomIntent = Intent("com.adamrocker.android.simeji.ACTION_INTERCEPT")
            mushroomIntent.putExtra("replace_key", "")
            mushLauncher.launch(mushroomIntent)
        } catch (e: ActivityNotFoundException) {
            logger.e(e)
            Toast.makeText(this, R.string.publish_no_mushroom_app, Toast.LENGTH_LONG).show()
        } catch (e: NullPointerException) {
            logger.e(e)
        }
    }

    /**
     * The application config and theme are applied before super.onCreate, so the window is created
     * with that theme.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // application設定
        sharedUtilProvider.setupApplicationConfig(this, logger)

        // set theme
        val defaultThemeType = ThemeType.Default
        // The theme type is always ThemeType.Default here.
        val themeType = defaultThemeType
        sharedUtilProvider.setThemeWithStatusBar(this, themeType)

        super.onCreate(savedInstanceState)

        val accountId = intent.getStringExtra("ACCOUNT_ID")
        val instanceType = intent.getStringExtra("INSTANCE_NAME")

        // When either extra is missing, the activity finishes before loading and sets no content.
        // The return also keeps the flows from being collected.
        if (accountId == null || instanceType == null) {
            logger.e("need intent")
            finish()
            return
        }

        // ViewModelの準備
        viewModel.load(accountId, instanceType)

        // Compose UI 設定
        setContent {
            renderThemedContent(this)
        }

        // Edge-to-Edge表示の設定
        EdgeToEdgeUtil.optimizeEdgeToEdge(
            this,
            findViewById(android.R.id.content),
            Theme.currentTheme.isLightTheme
        )

        // IME表示時のパディング対応
        EdgeToEdgeUtil.optimizeImePadding(findViewById(android.R.id.content))

        // Flow購読開始
        collectFlows()

        // ProgressDialog表示用
        lifecycleScope.launch {
            // This collector runs without repeatOnLifecycle, so it lasts until lifecycleScope is
            // cancelled on destroy.
            viewModel.progressMessage.collect { pair ->
                if (pair == null) {
                    progressDialogSupport.close()
                } else {
                    progressDialogSupport.showOrSetMessage(
                        this@MkyProfileEditActivity,
                        pair
                    )
                }
            }
        }
    }

}
