/*
 * Hosts a Compose profile editing screen backed by BsProfileEditViewModel and turns the view
 * model's effects into Android actions: finishing, or launching image pickers whose chosen URIs go
 * back to the view model as strings. On creation it applies shared config and theme before
 * super.onCreate, sets the Compose content, and starts collecting the effect, exception and
 * progress flows while resumed. It loads the account from the "ACCOUNT_ID" extra only on a fresh
 * start. The back key is intercepted so that releasing it opens a confirmation dialog instead of
 * closing the screen at once.
 */
package com.fennoria.profile_edit_bsky

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.compose.material.MaterialTheme
import com.fennoria.android_shared_api.SharedUtilProvider
import com.fennoria.android_shared_api.ThemeType
import com.fennoria.core.util.EdgeToEdgeUtil
import com.fennoria.core_compose.getColors
import com.fennoria.domain.Theme
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.public_resource.R
import com.fennoria.ui_core.util.CoroutineUtil
import jp.quasatro.util.MyLogger
import jp.quasatro.util.ProgressDialogSupport
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import kotlin.coroutines.CoroutineContext

class BsProfileEditActivity : AppCompatActivity(), CoroutineScope {

    /**
     * A SupervisorJob keeps one failing child coroutine from cancelling the others launched in
     * this scope, and onDestroy cancels it so nothing outlives the activity.
     */
    private val job = SupervisorJob()
    override val coroutineContext: CoroutineContext = job + Dispatchers.Main

    val logger = MyLogger("ProfileEdit")
    private val sharedUtilProvider: SharedUtilProvider by inject()
    val progressSupport = ProgressDialogSupport()
    /**
     * Built lazily through a SavedStateViewModelFactory with no default arguments, so the same
     * instance survives configuration changes.
     */
    private val viewModel: BsProfileEditViewModel by viewModels { createViewModelFactory(this) }

    /**
     * Set on back key down and checked on key up, so the dialog only opens when this activity also
     * saw the matching down event.
     */
    private var _lastBackKeyDown = false

    private fun confirmFinish() {
        createIconAlertDialogBuilderFromIconProvider(this).apply {
            setMessage(R.string.publish_finish_confirm_message)
            // OK closes the screen; Cancel only dismisses the dialog and editing continues.
            setPositiveButton(R.string.common_ok) { finish() }
            setNegativeButton(R.string.common_cancel)
            show()
        }
    }

    /**
     * Result launchers must be registered before the activity reaches STARTED, which is why they
     * are created as fields.
     */
    private val userIconPickerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            if (activityResult.resultCode == RESULT_OK) {
                // There are no request codes
                activityResult.data?.let { resultData ->
                    // The URI of the file selected by the user.
                    val dataUri = resultData.data
                    logger.dd { formatIconUri(dataUri) }
                    // A successful result without a data URI is only logged and otherwise ignored.
                    if (dataUri != null) {
                        viewModel.updateProfileImage(dataUri.toString())
                    }
                }
            }
        }

    private val bannerPickerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            if (activityResult.resultCode == RESULT_OK) {
                // There are no request codes
                activityResult.data?.let { resultData ->
                    // The URI of the file selected by the user.
                    val dataUri = resultData.data
                    logger.dd { formatBannerUri(dataUri) }
                    if (dataUri != null) {
                        // Unlike the icon picker, a banner result goes to saveOrRemoveBannerImage.
                        viewModel.saveOrRemoveBannerImage(dataUri.toString())
                    }
                }
            }
        }

    private fun startPickBanner() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "image/*"
        // Wrapping in a chooser always lets the user pick which app supplies the image.
        val chooserIntent = Intent.createChooser(intent, "get picture")
        bannerPickerLauncher.launch(chooserIntent)
    }

    private fun setViewModelEvents() {
        lifecycleScope.launch {
            // The three collectors run only while the activity is resumed; pausing cancels them
            // and resuming starts them again.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    viewModel.effect.collect { effect ->
                        executeEffect(effect)
                    }
                }
                launch {
                    viewModel.exceptionOccurred.collect { e ->
                        logger.ee(e)
                        // show error toast or dialog
                        CoroutineUtil.showCommonErrorMessageToastOrDialog(this@BsProfileEditActivity, e, viewModel.accountIdWIN)
                    }
                }
                launch {
                    // A null message closes the progress dialog; any other message opens it or
                    // replaces its text.
                    viewModel.progressMessage.collect { message ->
                        if (message == null) {
                            progressSupport.close()
                        } else {
                            progressSupport.showOrSetMessage(this@BsProfileEditActivity, message)
                        }
                    }
                }
            }
        }
    }

    fun executeEffect(effect: BsProfileEditViewModel.Effect) {
        // Dismiss finishes directly, without the confirmation dialog that the back key shows.
        when (effect) {
            BsProfileEditViewModel.Effect.Dismiss -> finish()
            BsProfileEditViewModel.Effect.ChooseIconImage -> {
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.type = "image/*"
                val chooserIntent = Intent.createChooser(intent, "get picture")
                userIconPickerLauncher.launch(chooserIntent)
            }
            BsProfileEditViewModel.Effect.ChooseBannerImage -> startPickBanner()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // SharedUtil
        sharedUtilProvider.setupApplicationConfig(this, logger)
        sharedUtilProvider.setThemeWithStatusBar(this, ThemeType.Default)

        super.onCreate(savedInstanceState)

        setContent {
            renderThemedContent(this)
        }

        setViewModelEvents()
        // After recreation the saved state is non-null and the surviving view model keeps its
        // data, so loading again is skipped; a missing extra passes null to load.
        if (savedInstanceState == null) {
            val accountId = intent.getStringExtra("ACCOUNT_ID")
            viewModel.load(accountId)
        }

        //--------------------------------------------------------------------------------
        // EdgeToEdge に対応
        val viewRoot = findViewById<View>(android.R.id.content)
        // Window insets are tuned for light or dark system bars based on the current theme.
        EdgeToEdgeUtil.optimizeEdgeToEdge(this, viewRoot, Theme.currentTheme.isLightTheme)
        val contentRoot = findViewById<View>(android.R.id.content)
        EdgeToEdgeUtil.optimizeImePadding(contentRoot)
        //--------------------------------------------------------------------------------
    }

    override fun onDestroy() {
        // Cancels every coroutine launched through this activity's own scope; lifecycleScope
        // collectors are cancelled by the lifecycle itself.
        job.cancel()
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            _lastBackKeyDown = true
            // Consuming the down event keeps the default back handling from closing the activity.
            return true // 処理済み
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (_lastBackKeyDown) {
                confirmFinish()
            }
            // Reset after every back key up, so a second up without a new down does nothing.
            _lastBackKeyDown = false
            return true // 処理済み
        }
        return super.onKeyUp(keyCode, event)
    }

    companion object {
        /**
         * Both formatters produce the same log text, used only inside the lazy debug log lambdas.
         */
        fun formatIconUri(dataUri: Uri?) = "dataUri[$dataUri]"
        fun formatBannerUri(dataUri: Uri?) = "dataUri[$dataUri]"

        @Composable
        private fun renderThemedContent(activity: BsProfileEditActivity) {
            // Colors come from the current app theme, so the Compose screen follows the same light
            // or dark choice as the window.
            MaterialTheme(Theme.currentTheme.getColors(), content = { renderEditScreen(activity) })
        }

        @Composable
        private fun renderEditScreen(activity: BsProfileEditActivity) {
            BsProfileEditScreen(model = activity.viewModel)
        }

        private fun createViewModelFactory(activity: BsProfileEditActivity): ViewModelProvider.Factory =
            SavedStateViewModelFactory(activity.application, activity, null)
    }
}
