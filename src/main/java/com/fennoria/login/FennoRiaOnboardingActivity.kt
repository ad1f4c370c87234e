/*
 * Hosts the onboarding screen in Compose. It applies app configuration and the theme before
 * super.onCreate, renders the screen from the view model's state, and routes each listener
 * callback to an intent built by the injected ActivityProvider. The login buttons start their
 * activities directly. The config button goes through a result launcher that opens the main
 * activity when config returns. The view model gets the launching intent after setContent.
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

internal class FennoRiaOnboardingActivity : AppCompatActivity() {
    internal val logger = MyLogger("[Login]: ")

    /**
     * Resolved through Koin on first access, which is the setup call at the top of onCreate.
     */
    private val activityProvider: ActivityProvider by inject()
    private val sharedUtilProvider: SharedUtilProvider by inject()
    /**
     * Scoped to this activity, so the same instance and its state survive a configuration change.
     */
    private val viewModel by viewModels<FennoRiaOnboardingViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both calls run before super.onCreate, so the theme is in place before AppCompat builds
        // the window.
        sharedUtilProvider.setupApplicationConfig(this, logger)
        sharedUtilProvider.setThemeWithStatusBar(this, ThemeType.NoToolbar)
        super.onCreate(savedInstanceState)

        setContent {
            MaterialTheme(getMyComposeTheme(Theme.currentTheme)) {
                // Recomposes the screen each time the view model's StateFlow emits a new UiState.
                val uiState by viewModel.uiState.collectAsState()
                // The callback ignores the result code and data, so any return from config opens
                // the main activity as a new task.
                val configLauncher =
                    rememberLauncherForActivityResult(
                        contract = ActivityResultContracts.StartActivityForResult(),
                    ) {
                        // メイン画面へ
                        activityProvider.launchMainActivityAsNewTask(this@FennoRiaOnboardingActivity)
                    }
                FennoRiaOnboardingScreen(
                    uiState = uiState,
                    listener =
                        object : FennoRiaOnboardingScreenListener {
                            override fun onLoginToMastodonClick() {
                                val intent = activityProvider.createLoginToMastodonActivityIntent(this@FennoRiaOnboardingActivity)
                                startActivity(intent)
                            }

                            override fun onLoginToMisskeyClick() {
                                val intent = activityProvider.createLoginToMisskeyActivityIntent(this@FennoRiaOnboardingActivity)
                                startActivity(intent)
                            }

                            override fun onLoginToBlueskyClick() {
                                val intent = activityProvider.createLoginToBlueskyActivityIntent(this@FennoRiaOnboardingActivity)
                                startActivity(intent)
                            }

                            override fun onConfigClick() {
                                // 設定画面へ
                                val intent = activityProvider.createConfigActivityIntent(this@FennoRiaOnboardingActivity)
                                configLauncher.launch(intent)
                            }

                            override fun onOpenBrowser(url: String) {
                            }
                        },
                )
            }
        }
        // Runs on every activity creation, including a rotation, so the type is parsed again and
        // the remote message is fetched again.
        viewModel.onCreate(intent)
    }

    companion object {
        /**
         * Stores type.value under "type", the key the view model's onCreate reads back through
         * LoginType.fromValue.
         */
        fun createIntent(context: Context, type: LoginType): Intent {
            return Intent(context, FennoRiaOnboardingActivity::class.java).apply {
                putExtra("type", type.value)
            }
        }
    }
}
