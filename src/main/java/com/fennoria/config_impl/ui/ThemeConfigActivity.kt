/*
 * Shows the theme settings screen. onCreate puts the current theme name into the view model, loads
 * it and applies it to the window before super.onCreate, then inflates the layout and places
 * ThemeConfigFragment in the main_nav_host container. While the activity is resumed it watches the
 * event bus's restart timestamp. When that value is positive, the request is cleared and the
 * activity relaunches itself with a restart extra, then finishes. Up navigation goes to the nav
 * controller of the same container.
 */
package com.fennoria.config_impl.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.Navigation.findNavController
import com.fennoria.android_core.util.SharedUtil
import com.fennoria.android_shared_api.SharedUtilProvider
import com.fennoria.android_shared_api.ThemeType
import com.fennoria.config_impl.R
import com.fennoria.config_impl.compose2.ThemeConfigViewModel2
import com.fennoria.config_impl.databinding.ActivityThemeConfigBinding
import com.fennoria.core.EventBus2
import com.fennoria.core.config.ThemeConfig
import com.fennoria.core.theme.load
import com.fennoria.core.theme.setBaseThemeAndThemeNameByThemeName
import com.fennoria.core.util.EdgeToEdgeUtil
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class ThemeConfigActivity : AppCompatActivity() {
    private lateinit var binding: ActivityThemeConfigBinding
    private val sharedUtilProvider: SharedUtilProvider by inject()
    /**
     * Source of restart requests, resolved from Koin on first access.
     */
    internal val eventBus2: EventBus2 by inject()
    /**
     * Activity-scoped view model; onCreate sets theTheme, then reads it for the window theme and
     * edge-to-edge handling.
     */
    private val viewModel: ThemeConfigViewModel2 by viewModels()

    @SuppressLint("InflateParams")
    override fun onCreate(savedInstanceState: Bundle?) {
        // アプリ共通設定
        sharedUtilProvider.setupApplicationConfig(this, logger)

        // theme settings
        viewModel.theTheme.setBaseThemeAndThemeNameByThemeName(ThemeConfig.currentDarkOrMainThemeName)

        logger.ii("theme: ${viewModel.theTheme.themeName.rawValue}")
        // Runs after the theme name is set above, so loading works on the name taken from
        // ThemeConfig.currentDarkOrMainThemeName.
        viewModel.theTheme.load()
        viewModel.loadDefaultTheme()

        // Must come before super.onCreate and setContentView, because Android applies an activity
        // theme only to views inflated after it is set.
        sharedUtilProvider.setTheme(this, ThemeType.NoToolbar, viewModel.theTheme.isLightTheme)

        // ステータスバーの色を現在のテーマに合わせる。
        SharedUtil.setStatusBarColorAsCurrentThemeColor(window)

        // 画面の向きの設定
        SharedUtil.setRequestedOrientation(this)

        // Edge to Edge対応
        super.onCreate(savedInstanceState)
        // binding is lateinit and first assigned here; reading it any earlier throws
        // UninitializedPropertyAccessException.
        binding = ActivityThemeConfigBinding.inflate(layoutInflater)
        setContentView(binding.root)
        EdgeToEdgeUtil.optimizeEdgeToEdge(this, binding.root, viewModel.theTheme.isLightTheme)

        // The toolbar from the layout becomes the action bar, and its up arrow is handled by
        // onSupportNavigateUp.
        setSupportActionBar(binding.toolbar1)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // (Re-)Start Config activity flow
        lifecycleScope.launch {
            // Collection starts on each resume and is cancelled on pause. Because StateFlow hands
            // over its current value, a request posted while paused is handled on the next resume.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    eventBus2.restartRequestedAtStateFlow.collect {
                        // Zero or below means no pending request. The request is cleared before
                        // restarting so the same value is not acted on twice.
                        if (it > 0L) {
                            eventBus2.clearRestartRequestedAtEvent()
                            restartThemeConfigActivity() // (Re-)Start Config activity
                        }
                    }
                }
            }
        }

        // 最初の画面を表示する
        val fragment = ThemeConfigFragment()
        // replace swaps out whatever already sits in main_nav_host. This also runs again when the
        // activity is recreated.
        supportFragmentManager.beginTransaction()
            .replace(R.id.main_nav_host, fragment)
            .commit()
    }

    /**
     * Returns false when the nav controller has nothing to navigate up to.
     */
    override fun onSupportNavigateUp(): Boolean {
        return findNavController(this, R.id.main_nav_host).navigateUp()
    }

    /**
     * Starts a fresh instance carrying RestartForThemeConfig=true, then finishes this one so only
     * the new instance stays on the back stack.
     */
    fun restartThemeConfigActivity() {
        val intent = Intent(this, ThemeConfigActivity::class.java)

        // Restart フラグをセットする
        intent.putExtra("RestartForThemeConfig", true)

        // Activity を反映させる
        startActivity(intent)
        finish()
    }

    /**
     * Created on first use; onCreate already reads it before super.onCreate.
     */
    val logger by lazy { MyLogger("ThemeConfig") }
}
