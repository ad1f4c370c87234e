/*
 * Shows the onboarding screen where the user picks a login service or opens settings. The activity
 * applies app config and theme, then renders TortaFenOnboardingScreen from the view model's
 * uiState and maps its four listener callbacks to intents built by the injected ActivityProvider.
 * Login choices start their activities directly, while settings goes through a result launcher.
 * The view model receives the launch intent last, so the type extra written by createIntent ends
 * up in uiState.
 */
package com.fennoria.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.fennoria.core_compose.getMyComposeTheme
import com.fennoria.domain.Theme
import com.fennoria.android_shared_api.ActivityProvider
import com.fennoria.shared_api.LoginType
import com.fennoria.shared_api.SharedUtilProvider
import com.fennoria.shared_api.ThemeType
import jp.quasatro.util.MyLogger
import org.koin.android.ext.android.inject

class TortaFenOnboardingActivity : AppCompatActivity() {

    companion object {
        fun createIntent(context: Context, type: LoginType): Intent {
            val intent = Intent(context, TortaFenOnboardingActivity::class.java)
            // The key "type" and the string value must match what
            // TortaFenOnboardingViewModel.onCreate reads back through LoginType.fromValue.
            intent.putExtra("type", type.value)
            return intent
        }
    }

    internal val logger = MyLogger("[Login]: ")
    private val activityProvider: ActivityProvider by inject()
    private val sharedUtilProvider: SharedUtilProvider by inject()
    /**
     * Obtained through viewModels(), so the same instance survives configuration changes of this
     * activity.
     */
    private val viewModel: TortaFenOnboardingViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Config and theme are set before super.onCreate so the window is created with the
        // no-toolbar theme.
        sharedUtilProvider.setupApplicationConfig(this, logger)
        sharedUtilProvider.setThemeWithStatusBar(this, ThemeType.NoToolbar)
        super.onCreate(savedInstanceState)
        setContent {
            MaterialTheme(getMyComposeTheme(Theme.currentTheme)) {
                // Recomposes the screen each time the view model replaces uiState, for example
                // when the remote message arrives.
                val uiState by viewModel.uiState.collectAsState()
                // After returning from the settings screen, restart the main screen
                val configLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                    // Runs for any result code, since the callback never inspects the returned
                    // result.
                    activityProvider.launchMainActivityAsNewTask(this)
                }
                TortaFenOnboardingScreen(
                    uiState = uiState,
                    listener = object : TortaFenOnboardingScreenListener {
                        override fun onLoginToMisskeyClick() {
                            startActivity(activityProvider.createLoginToMisskeyActivityIntent(this@TortaFenOnboardingActivity))
                        }

                        override fun onLoginToMastodonClick() {
                            startActivity(activityProvider.createLoginToMastodonActivityIntent(this@TortaFenOnboardingActivity))
                        }

                        override fun onLoginToBlueskyClick() {
                            startActivity(activityProvider.createLoginToBlueskyActivityIntent(this@TortaFenOnboardingActivity))
                        }

                        override fun onConfigClick() {
                            configLauncher.launch(activityProvider.createConfigActivityIntent(this@TortaFenOnboardingActivity))
                        }
                    }
                )
            }
        }
        // Runs on every creation of the activity, including recreation, so the retained view model
        // re-reads the type and fetches again.
        viewModel.onCreate(intent)
    }
}
