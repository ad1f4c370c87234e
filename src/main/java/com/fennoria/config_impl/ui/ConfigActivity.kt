/*
 * Hosts the settings screens in a navigation host and opens the one chosen by the integer
 * "ConfigMode" intent extra, which defaults to ALL. onCreate applies the app config and theme,
 * inflates the layout, installs a custom action bar view and prepares billing for the ALL, AD and
 * SUBSCRIPTION modes. It then marks which destinations count as top level, so the up arrow stays
 * hidden on them, and navigates to the chosen screen. A destination-changed listener passes each
 * label to setRawTitle, which writes into the custom view's TextView. onSupportNavigateUp hands
 * the up arrow back to the same navigation host.
 */
package com.fennoria.config_impl.ui

import android.annotation.SuppressLint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.Navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI.setupActionBarWithNavController
import com.fennoria.android_core.util.SharedUtil
import com.fennoria.android_shared_api.BillingDelegate
import com.fennoria.android_shared_api.ConfigMode
import com.fennoria.android_shared_api.SharedUtilProvider
import com.fennoria.android_shared_api.SubscriptionGuideDelegate
import com.fennoria.android_shared_api.ThemeType
import com.fennoria.config_impl.R
import com.fennoria.config_impl.databinding.ActivityConfigBinding
import com.fennoria.core.api.EditionDetector
import com.fennoria.core.util.EdgeToEdgeUtil
import com.fennoria.domain.Edition
import com.fennoria.domain.Theme
import jp.quasatro.util.MyLogger
import org.koin.android.ext.android.inject

class ConfigActivity : AppCompatActivity() {
    private val sharedUtilProvider: SharedUtilProvider by inject()
    internal val editionDetector: EditionDetector by inject()
    val billingDelegate: BillingDelegate by inject()
    val subscriptionGuideDelegate: SubscriptionGuideDelegate by inject()
    private lateinit var binding: ActivityConfigBinding
    private val viewModel by viewModels<ConfigActivityViewModel>()
    val logger: MyLogger by lazy { MyLogger("Config") }
    lateinit var configMode: ConfigMode
    /**
     * Resolved on first read, which happens in the first setRawTitle call during onCreate, after
     * injection is available.
     */
    val edition: Edition by lazy { editionDetector.getEdition() }

    @SuppressLint("InflateParams")
    override fun onCreate(savedInstanceState: Bundle?) {
        // These run before super.onCreate so the theme and orientation are in place before the
        // base class builds the window and views.
        sharedUtilProvider.setupApplicationConfig(this, logger)
        logger.ii("theme: ${Theme.currentTheme.themeName.rawValue}")
        sharedUtilProvider.setThemeWithStatusBar(this, ThemeType.WithToolbarConfig)
        SharedUtil.setRequestedOrientation(this)
        super.onCreate(savedInstanceState)
        binding = ActivityConfigBinding.inflate(layoutInflater)
        setContentView(binding.root)
        EdgeToEdgeUtil.optimizeEdgeToEdge(this, binding.root, Theme.currentTheme.isLightTheme)

        // ツールバーの設定
        setSupportActionBar(binding.toolbar1)
        val titleLayoutParams = ActionBar.LayoutParams(
            ActionBar.LayoutParams.MATCH_PARENT,
            ActionBar.LayoutParams.MATCH_PARENT)
        // setRawTitle looks up its TextView inside this custom view, so the view must be set
        // before any title is written. The layout is inflated without a parent, which is why
        // InflateParams is suppressed, and the sizing comes from titleLayoutParams instead.
        supportActionBar!!.setCustomView(
            LayoutInflater.from(this)
                .inflate(R.layout.actionbar_custom_item_config_activity, null),
            titleLayoutParams)
        supportActionBar!!.setDisplayShowCustomEnabled(true)

        supportActionBar!!.setBackgroundDrawable(ColorDrawable(Theme.currentTheme.actionBarColor.value))
        supportActionBar!!.elevation = resources.getDimensionPixelSize(com.fennoria.android_core.R.dimen.elevation).toFloat()

        // Sets the activity title as a starting value; the navigation listener replaces it with
        // the label of each destination.
        setRawTitle(getString(com.fennoria.public_resource.R.string.title_activity_config))
        configMode = ConfigMode.fromInt(intent.getIntExtra(
            "ConfigMode", ConfigMode.ALL.value))
        // The billing client is prepared only for the modes that can reach subscription screens.
        // The callback only logs the subscription state.
        if (configMode == ConfigMode.ALL || configMode == ConfigMode.AD || configMode == ConfigMode.SUBSCRIPTION) {
            billingDelegate.prepareBillingClient(this) { subscribed ->
                logger.dd { "subscribed: $subscribed" }
            }
        }

        // Navigationのセットアップ
        val navController = findNavController(this, R.id.main_nav_host)

        // 左上の戻る矢印のニーズ判定
        val appBarConfiguration = when (configMode) {
            ConfigMode.PUBLISH -> AppBarConfiguration(setOf(R.id.publishSettingsFragment))
            ConfigMode.TRANSLATION -> AppBarConfiguration(setOf(R.id.translationSettingsFragment))
            // Each listed mode makes its own fragment top level, so no back arrow shows on the
            // screen it opens. SEARCH returns null, so the action bar is never bound to navigation
            // and the up arrow is turned off. Any other mode treats the graph's start destination
            // as top level.
            ConfigMode.SEARCH -> null
            ConfigMode.NOTIFICATION -> AppBarConfiguration(setOf(R.id.notificationSettingsFragment))
            ConfigMode.AD -> AppBarConfiguration(setOf(R.id.subscriptionSettingsFragment))
            ConfigMode.SUBSCRIPTION -> AppBarConfiguration(setOf(R.id.subscriptionSettingsFragment))
            else -> AppBarConfiguration(navController.graph)
        }
        if (appBarConfiguration != null) {
            setupActionBarWithNavController(this, navController, appBarConfiguration)
        } else {
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
        }

        // カスタムタイトルの反映
        navController.addOnDestinationChangedListener { _, destination, _ ->
            setRawTitle(destination.label)
        }
        // Navigation happens after the listener is added, so the title follows the destination
        // this step opens.
        when (configMode) {
            ConfigMode.PUBLISH -> {
                navController.navigate(R.id.action_global_publishSettingsFragment)
            }
            ConfigMode.TRANSLATION -> {
                navController.navigate(R.id.action_global_translationSettingsFragment)
            }
            ConfigMode.SEARCH -> {
                navController.navigate(R.id.action_global_searchSettingsFragment)
            }
            ConfigMode.NOTIFICATION -> {
                navController.navigate(R.id.action_global_notificationSettingsFragment)
            }
            ConfigMode.AD -> {
                val bundle = Bundle()
                // AD and SUBSCRIPTION open the same fragment; only AD passes this flag, set to
                // true.
                bundle.putBoolean("auto_show_subs_guide", true)
                navController.navigate(R.id.action_global_subscriptionSettingsFragment, bundle)
            }
            ConfigMode.SUBSCRIPTION -> {
                navController.navigate(R.id.action_global_subscriptionSettingsFragment)
            }
            else -> {
                // None
            }
        }
    }

    /**
     * Delegates to the navigation host; navigateUp returns false when there is nothing to go up
     * to.
     */
    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(this, R.id.main_nav_host)
        return navController.navigateUp()
    }

    private fun setRawTitle(title: CharSequence?) {
        val alternativeTitle: TextView =
            supportActionBar!!.customView.findViewById<TextView>(R.id.alternativeTitle)!!
        // For a full edition only the app name is shown; otherwise the destination label is added,
        // for example "App - Search".
        val text = buildString {
            append(getString(com.fennoria.android_core.R.string.app_name))
            if (!edition.isFull) {
                append(" - ").append(title)
            }
        }
        alternativeTitle.text = text
    }
}
