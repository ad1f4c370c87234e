/*
 * Hosts the login screen as a three-tab pager for Bluesky, Mastodon and Misskey. onCreate copies
 * the launching intent's extras into two view models backed by saved state, builds the pager,
 * opens the tab the intent names, and hides the tab strip in instance-select mode. createIntent
 * builds a launching intent that carries only the tab type.
 */
package com.fennoria.login_fediverse

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.fennoria.android_shared_api.SharedUtilProvider
import com.fennoria.android_shared_api.ThemeType
import com.fennoria.core.util.EdgeToEdgeUtil
import com.fennoria.domain.Theme
import com.fennoria.login_bluesky.BlueskyLoginActivityViewModel
import com.fennoria.login_fediverse.LoginToFediverseActivityViewModel.InitialTabType
import com.fennoria.login_fediverse.databinding.ActivityLoginToFediverseBinding
import jp.quasatro.util.MyLogger
import org.koin.android.ext.android.inject

class LoginToFediverseActivity : AppCompatActivity() {

    private val sharedUtilProvider: SharedUtilProvider by inject()

    private lateinit var binding: ActivityLoginToFediverseBinding
    private val logger = MyLogger("FediverseLogin")

    /**
     * The factory gets null default arguments, so the SavedStateHandle does not start from the
     * intent's extras; onCreate copies them in by hand.
     */
    private val viewModel: LoginToFediverseActivityViewModel by viewModels {
        SavedStateViewModelFactory(application, this, null)
    }
    private val blueskyViewModel: BlueskyLoginActivityViewModel by viewModels {
        SavedStateViewModelFactory(application, this, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        logger.dd { "start" }
        // Both setup calls run before super.onCreate and before the layout is inflated, so the
        // views are inflated after they take effect.
        sharedUtilProvider.setupApplicationConfig(this, logger)
        sharedUtilProvider.setThemeWithStatusBar(this, ThemeType.NoToolbar)
        super.onCreate(savedInstanceState)

        binding = ActivityLoginToFediverseBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 通常の実行
        viewModel._initialTabType.value = intent.getStringExtra(INITIAL_TAB_TYPE)
        // These writes run on every creation, recreation included, so values the SavedStateHandle
        // restored are replaced by the extras. A missing string extra writes null and a missing
        // flag writes false.
        viewModel._mInstanceSelectMode.value = intent.getBooleanExtra(INSTANCE_SELECT_MODE, false)
        viewModel.refreshTargetInstanceName.value = intent.getStringExtra(REFRESH_TARGET_INSTANCE_NAME)
        viewModel.refreshTargetServerName.value = intent.getStringExtra(REFRESH_TARGET_SERVER_NAME)
        blueskyViewModel.reLoginTargetAccountName.value = intent.getStringExtra(RE_LOGIN_TARGET_ACCOUNT_NAME)
        blueskyViewModel.blueskyAuthType.value = intent.getStringExtra(BLUESKY_AUTH_TYPE)

        val sectionsPagerAdapter = LoginToFediverseSectionsPagerAdapter(this, supportFragmentManager)
        val viewPager: ViewPager = binding.viewPager
        viewPager.adapter = sectionsPagerAdapter
        val tabs: TabLayout = binding.tabs
        tabs.setupWithViewPager(viewPager)

        // The tab indexes must match the adapter's positions. For example, a Misskey request
        // selects page 2, which getItem builds as MisskeyLoginFragment.
        val initialTabType = viewModel.getInitialTabType()
        val initialTab = when (initialTabType) {
            InitialTabType.Bluesky -> 0
            InitialTabType.Mastodon -> 1
            InitialTabType.Misskey -> 2
        }
        viewPager.currentItem = initialTab
        // With the strip gone, the page chosen above is the only tab the user sees labelled.
        if (viewModel.mInstanceSelectMode) {
            tabs.visibility = View.GONE
        }

        EdgeToEdgeUtil.optimizeEdgeToEdge(this, binding.root, Theme.currentTheme.isLightTheme)
    }

    companion object {
        private const val INITIAL_TAB_TYPE = "INITIAL_TAB_TYPE"
        private const val INSTANCE_SELECT_MODE = "INSTANCE_SELECT_MODE"
        private const val REFRESH_TARGET_INSTANCE_NAME = "REFRESH_TARGET_INSTANCE_NAME"
        private const val REFRESH_TARGET_SERVER_NAME = "REFRESH_TARGET_SERVER_NAME"
        private const val RE_LOGIN_TARGET_ACCOUNT_NAME = "RE_LOGIN_TARGET_ACCOUNT_NAME"
        private const val BLUESKY_AUTH_TYPE = "BLUESKY_AUTH_TYPE"

        /**
         * The enum's string value is stored, and the view model maps it back to InitialTabType
         * when onCreate reads it.
         */
        fun createIntent(context: Context, type: InitialTabType): Intent {
            val intent = Intent(context, LoginToFediverseActivity::class.java)
            intent.putExtra(INITIAL_TAB_TYPE, type.value)
            return intent
        }
    }
}
