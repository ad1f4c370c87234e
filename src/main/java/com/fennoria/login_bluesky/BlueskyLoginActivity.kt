/*
 * Hosts the Bluesky login screen. It applies app config and theme, then copies the re-login
 * account name and auth type from the launching Intent into an activity-scoped, saved-state view
 * model. On first creation it adds BlueskyLoginFragment as the content, and it then applies
 * edge-to-edge handling using the current theme's lightness.
 */
package com.fennoria.login_bluesky

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.SavedStateViewModelFactory
import com.fennoria.android_shared_api.SharedUtilProvider
import com.fennoria.android_shared_api.ThemeType
import com.fennoria.core.util.EdgeToEdgeUtil
import com.fennoria.domain.Theme
import jp.quasatro.util.MyLogger
import org.koin.android.ext.android.inject

class BlueskyLoginActivity : AppCompatActivity() {
    private val sharedUtilProvider: SharedUtilProvider by inject()
    private val logger = MyLogger("BlueskyLogin")
    /**
     * The factory passes the Application and a SavedStateHandle into the view model's two-argument
     * constructor; null means no default arguments.
     */
    private val blueskyViewModel by viewModels<BlueskyLoginActivityViewModel> {
        SavedStateViewModelFactory(application, this, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        logger.dd { "start" }
        sharedUtilProvider.setupApplicationConfig(this, logger)
        // Theme is set before super.onCreate so the window is created with it.
        sharedUtilProvider.setThemeWithStatusBar(this, ThemeType.NoToolbar)

        super.onCreate(savedInstanceState)
        // Runs on every create, including recreation; when an extra is absent, getStringExtra
        // yields null.
        blueskyViewModel.reLoginTargetAccountName.value = intent.getStringExtra(ReLoginTargetAccountNameKey)
        blueskyViewModel.blueskyAuthType.value = intent.getStringExtra(BlueskyAuthTypeKey)

        // The fragment is added only on the first create; after rotation or process restore it is restored.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .add(android.R.id.content, BlueskyLoginFragment())
                .commit()
        }

        // After super.onCreate the content root exists, so the non-null assertion holds.
        val view = findViewById<View>(android.R.id.content)!!
        EdgeToEdgeUtil.optimizeEdgeToEdge(this, view, Theme.currentTheme.isLightTheme())
    }

    companion object {
        private const val ReLoginTargetAccountNameKey = "RE_LOGIN_TARGET_ACCOUNT_NAME"
        private const val BlueskyAuthTypeKey = "BLUESKY_AUTH_TYPE"
        fun createIntent(context: Context): Intent {
            return Intent(context, BlueskyLoginActivity::class.java)
        }
    }
}
