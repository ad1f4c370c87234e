/*
 * Hosts the publish settings Compose screen and links its callbacks to Android and app services.
 * Two callbacks open the reply-range and reply-type settings dialogs through an
 * AndroidServiceFunctionProvider, which Koin builds with the activity's logger. A third opens the
 * system page for one notification channel. That works only on Android O and later, and the screen
 * is told whether channels are supported.
 */
package com.fennoria.config_impl.ui

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import com.fennoria.android_shared_api.AndroidServiceFunctionProvider
import com.fennoria.config_impl.compose2.PublishSettingsScreen
import com.fennoria.core_compose.getColorScheme
import com.fennoria.domain.Theme
import jp.quasatro.util.MyLogger
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class PublishSettingsFragment : Fragment() {

    /**
     * The host activity must be a ConfigActivity, or the cast throws. The lazy delegate delays the
     * cast until first use, when the fragment is attached.
     */
    private val logger: MyLogger by lazy {
        (activity as ConfigActivity).logger
    }

    /**
     * The Koin injection is lazy, so the logger, and with it the activity cast, is first read when
     * a dialog callback uses the provider.
     */
    private val serviceFunctionProvider: AndroidServiceFunctionProvider by inject {
        parametersOf(logger)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                MaterialTheme(colorScheme = Theme.Companion.currentTheme.getColorScheme()) {
                    // The arguments are positional, in this order: false, an empty back callback,
                    // a plain Modifier, the current theme, the two dialog callbacks, the channel
                    // support flag, and the channel callback.
                    PublishSettingsScreen(
                        false,
                        {},
                        Modifier,
                        Theme.Companion.currentTheme,
                        {
                            // This fragment is passed in so the provider can show the dialog in
                            // its context.
                            serviceFunctionProvider.showTaittsuuInitialリプライ可能範囲SettingsDialog(this@PublishSettingsFragment)
                        },
                        {
                            serviceFunctionProvider.showTaittsuuInitialリプライ可能種類SettingsDialogPresenter(this@PublishSettingsFragment)
                        },
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O,
                        { channelId: String ->
                            // Opens the system settings page of the given notification channel
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                // The version check is repeated here because the channel settings
                                // action and the channel ID extra exist only from API 26.
                                startActivity(
                                    Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS).apply {
                                        putExtra(Settings.EXTRA_CHANNEL_ID, channelId)
                                        // The package name tells the system settings which app
                                        // owns the channel.
                                        putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().packageName)
                                    }
                                )
                            }
                        }
                    )
                }
            }
        }
    }
}
