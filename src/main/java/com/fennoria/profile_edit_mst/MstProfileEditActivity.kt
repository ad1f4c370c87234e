/*
 * Hosts a Compose profile-editing screen for one account and drives it through
 * MstProfileEditViewModel. onCreate reads the account id and instance name from the intent, loads
 * the view model, sets the themed content, then subscribes to the view model's effect, exception
 * and progress flows. Effects either close the screen with RESULT_OK or start other activities
 * through three result launchers. Their callbacks pass a picked image URI or emoji key back into
 * the view model.
 */
package com.fennoria.profile_edit_mst

import android.app.Activity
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
import androidx.lifecycle.ViewModelProvider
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

class MstProfileEditActivity : AppCompatActivity() {
    private val sharedUtilProvider: SharedUtilProvider by inject()
    private val activityProvider: ActivityProvider by inject()
    /**
     * The delegate is lazy, so the factory is built on first access in onCreate. With null default
     * args, intent extras are not copied into the view model's saved state; they are passed only
     * through load.
     */
    private val viewModel: MstProfileEditViewModel by viewModels { createViewModelFactory() }
    private val logger = MyLogger("MstProfileEdit")
    /**
     * Driven only by the progressMessage collector: a non-null message shows or updates the
     * dialog, and null closes it.
     */
    internal val progressDialogSupport = ProgressDialogSupport()

    /**
     * Each launcher uses the generic StartActivityForResult contract, so each callback checks
     * resultCode and unpacks the returned Intent itself.
     */
    private val userIconPickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onUserIconPickerResult(it)
    }
    private val bannerPickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onBannerPickerResult(it)
    }
    /**
     * Both emoji paths, the custom picker and the intercept action, return here, so one result can
     * chain into a second pick.
     */
    private val mushLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onMushLauncherResult(it)
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        return SavedStateViewModelFactory(application, this, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Config and theme are applied before super.onCreate so that the theme is in place before
        // any view is created.
        sharedUtilProvider.setupApplicationConfig(this, logger)
        sharedUtilProvider.setThemeWithStatusBar(this, ThemeType.Default)

        super.onCreate(savedInstanceState)

        val accountId = intent.getStringExtra("ACCOUNT_ID")
        val instanceName = intent.getStringExtra("INSTANCE_NAME")
        // Both extras are required. If either is missing, the activity finishes without setting a
        // result, so the caller receives RESULT_CANCELED and the view model is never loaded.
        if (accountId == null || instanceName == null) {
            logger.e("need intent")
            finish()
            return
        }
        viewModel.load(accountId, instanceName)

        setContent {
            createThemedContent()
        }

        // Runs after setContent, so the Compose content is already attached to the content view.
        // Bar styling follows the light or dark flag of Theme.currentTheme.
        findViewById<android.view.View>(android.R.id.content).let { view ->
            EdgeToEdgeUtil.optimizeEdgeToEdge(this, view, Theme.currentTheme.isLightTheme)
        }
        findViewById<android.view.View>(android.R.id.content).let { view ->
            EdgeToEdgeUtil.optimizeImePadding(view)
        }

        collectFlows()

        // プログレスを購読
        lifecycleScope.launch {
            // This collector runs directly in lifecycleScope rather than in repeatOnLifecycle. It
            // keeps running while the activity is stopped and is cancelled only on destroy.
            viewModel.progressMessage.collect { message ->
                if (message == null) {
                    progressDialogSupport.close()
                } else {
                    progressDialogSupport.showOrSetMessage(this@MstProfileEditActivity, message)
                }
            }
        }
    }

    // region: ViewModel資源購読

    private fun collectFlows() {
        lifecycleScope.launch {
            // With CREATED, the block runs until destruction, so effects and errors are still
            // handled while a picker covers this activity.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                // The collectors are separate children because collect suspends; in one coroutine
                // the exception collector would never start.
                launch {
                    viewModel.effect.collect { effect ->
                        executeEffect(effect)
                    }
                }
                launch {
                    viewModel.exceptionOccurred.collect { e ->
                        handleException(e)
                    }
                }
            }
        }
    }

    internal fun executeEffect(effect: MstProfileEditViewModel.Effect) {
        logger.dd { effectToString(effect) }

        when (effect) {
            is MstProfileEditViewModel.Effect.Dismiss -> {
                // Dismiss is the only path that reports RESULT_OK to the caller.
                setResult(Activity.RESULT_OK)
                finish()
            }

            is MstProfileEditViewModel.Effect.ChooseBannerImage -> {
                // ユーザーにヘッダーバナーを選択してもらう
                val getPictureIntent = Intent(Intent.ACTION_GET_CONTENT)
                getPictureIntent.type = "image/*"
                val chooser = Intent.createChooser(getPictureIntent, "get picture")
                bannerPickerLauncher.launch(chooser)
            }

            is MstProfileEditViewModel.Effect.ChooseIconImage -> {
                // ユーザーにプロフィール画像を選択してもらう
                val getPictureIntent = Intent(Intent.ACTION_GET_CONTENT)
                getPictureIntent.type = "image/*"
                val chooser = Intent.createChooser(getPictureIntent, "get picture")
                userIconPickerLauncher.launch(chooser)
            }

            is MstProfileEditViewModel.Effect.PickEmoji -> {
                openCustomEmojiPicker()
            }
        }
    }

    private fun effectToString(effect: MstProfileEditViewModel.Effect): String {
        return "effect: $effect"
    }

    // endregion

    internal fun handleException(e: Exception) {
        logger.e(e)
        // Validation messages are shown as they are. Other exceptions fall back to a fixed error
        // text when their message is null.
        if (e is ProfileEditValidationException) {
            Toast.makeText(this, e.message, Toast.LENGTH_SHORT).show()
            return
        }
        Toast.makeText(this, e.message ?: "エラーが発生しました", Toast.LENGTH_SHORT).show()
    }

    @Composable
    private fun createThemedContent() {
        MaterialTheme(colors = Theme.currentTheme.getColors()) {
            createProfileEditContent()
        }
    }

    @Composable
    private fun createProfileEditContent() {
        MstProfileEditScreen(viewModel)
    }

    // region: ユーザーにプロフィール画像を選択してもらう処理

    private fun onUserIconPickerResult(result: ActivityResult) {
        // Only RESULT_OK with a non-null data URI reaches the view model, passed as its string
        // form. Cancelled or empty results are dropped silently.
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.data?.toString()?.let { imagePath ->
                // 画像を受け取った
                viewModel.updateProfileImage(imagePath)
            }
        }
    }
    // endregion

    // region: ユーザーにヘッダーバナーを選択してもらう処理

    private fun onBannerPickerResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // Same filtering as the icon result; the URI string goes to saveOrRemoveBannerImage.
            result.data?.data?.toString()?.let { imagePath ->
                // 画像を受け取った
                viewModel.saveOrRemoveBannerImage(imagePath)
            }
        }
    }
    // endregion

    // region: ユーザーに絵文字入力支援アプリで絵文字を選択してもらう処理

    private fun onMushLauncherResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // Both extras come from one bundle, and both may apply to a single result. For
            // example, call_emoji_picker true with replace_key "abc" first launches
            // openEmojiPicker and then calls insertEmoji("abc"). A null or empty key inserts
            // nothing.
            result.data?.extras?.let {
                val key = it.getString("replace_key")
                // emoji key selected by Service!!
                val callEmojiPicker = it.getBoolean("call_emoji_picker", false)
                logger.dd { "callEmojiPicker[$callEmojiPicker]" }
                if (callEmojiPicker) {
                    openEmojiPicker()
                }
                if (key != null && key.isNotEmpty()) {
                    viewModel.insertEmoji(key)
                }
            }
        }
    }

    private fun openCustomEmojiPicker() {
        try {
            // The picker is scoped to the account's instance name. A NullPointerException is only
            // logged, so no picker opens and the user sees nothing.
            val emojiPickerIntent = activityProvider.createCustomEmojiPickerActivityIntent(this, viewModel.accountIdWIN.instanceName, ServiceType.Mastodon)
            mushLauncher.launch(emojiPickerIntent)
        } catch (e: NullPointerException) {
            logger.e(e)
        }
    }

    private fun openEmojiPicker() {
        try {
            // The empty replace_key is sent with the intercept action. If no installed app handles
            // the action, launch throws ActivityNotFoundException, which shows a long toast.
            val intent = Intent(SIMEJI_ACTION)
            intent.putExtra("replace_key", "")
            mushLauncher.launch(intent)
        } catch (e: ActivityNotFoundException) {
            logger.e(e)
            Toast.makeText(this, R.string.publish_no_mushroom_app, Toast.LENGTH_LONG).show()
        } catch (e: NullPointerException) {
            logger.e(e)
        }
    }

    companion object {
        private const val SIMEJI_ACTION = "com.adamrocker.android.simeji.ACTION_INTERCEPT"
    }
    // endregion
}
