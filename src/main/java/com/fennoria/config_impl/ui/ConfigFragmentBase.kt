/*
 * Provides a base for preference screens: subclasses fill a new screen, and may then wire
 * dependencies once it is attached. It also gives icon helpers that build the preference icon from
 * an icon and color. For Mastodon and Misskey, a small service mark is laid over the main icon.
 * Each helper does nothing while no activity is attached.
 */
package com.fennoria.config_impl.ui

import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceScreen
import androidx.activity.ComponentActivity
import com.fennoria.android_core.util.DrawableUtil
import com.fennoria.domain.IconWithColor
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPColor
import com.fennoria.icon_api.toDrawable
import com.fennoria.ui_core.ui.SubIconDrawable
import com.atermenji.android.iconicdroid.icon.EntypoIcon
import jp.quasatro.util.fixBounds

/**
 * Pixel size passed to the loaders of the Mastodon and Misskey mark drawables.
 */
private const val SUB_ICON_SIZE_PX = 36.0f
/**
 * Ratio handed to SubIconDrawable for the size of the service mark.
 */
private const val SUB_ICON_SIZE_RATIO = 0.5f

abstract class ConfigFragmentBase : PreferenceFragmentCompat() {
    /**
     * Loaded once, on first use. The result is kept even when it is null because no activity was
     * attached at that moment.
     */
    private val mastodonMarkDrawable: Drawable? by lazy {
        activity?.resources?.let { resources -> DrawableUtil.loadMastodonDrawable(
            resources,
            SUB_ICON_SIZE_PX
        ) }
    }
    private val misskeyMarkDrawable: Drawable? by lazy {
        activity?.resources?.let { resources -> DrawableUtil.loadMisskeyDrawable(
            resources,
            SUB_ICON_SIZE_PX
        ) }
    }

    /**
     * Called with a screen that is not yet set as this fragment's preferenceScreen, so the
     * contents are added before it is shown.
     */
    abstract fun addPreferenceContents(helpers: ComponentActivity, screen: PreferenceScreen)
    open fun addPreferenceDependencies(activity: FragmentActivity, screen: PreferenceScreen) {
        // デフォルトはなにもしない
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // If the fragment has no activity, no screen is created at all.
        val activity = activity ?: return
        val context = preferenceManager.createPreferenceScreen(activity)
        addPreferenceContents(activity, context)
        this@ConfigFragmentBase.preferenceScreen = context

        // Runs only after the screen is assigned, so any preference looked up by key is already in
        // the attached hierarchy.
        addPreferenceDependencies(activity, preferenceScreen)
    }

    fun setIcon(
        preference: Preference,
        iconWithColor: IconWithColor
    ) {
        // Returns without changing the icon when the fragment is detached.
        val activity = activity ?: return
        val drawable = iconWithColor.toDrawable(activity)
        preference.setIcon(drawable)
    }

    fun setIconWithServiceIcon(
        preference: Preference,
        mainIcon: EntypoIcon,
        tpColor: TPColor,
        serviceType: ServiceType
    ) {
        val activity = activity ?: return
        val iconDrawable = IconWithColor(mainIcon, tpColor).toDrawable(activity)
        iconDrawable.fixBounds()

        when (serviceType) {
            ServiceType.Twitter -> preference.icon = iconDrawable

            ServiceType.Mastodon -> {
                // The `!!` is needed because a delegated property does not smart-cast. The lazy
                // value cannot change after the null check, so it stays non-null here.
                preference.icon = if (mastodonMarkDrawable != null) {
                    SubIconDrawable(
                        iconDrawable,
                        mastodonMarkDrawable!!,
                        SUB_ICON_SIZE_RATIO,
                        true,
                        TPColor.COLOR_WHITE_SUBICON_BG.value
                    )
                } else {
                    // 補助アイコンが作れない場合は小アイコンなしで良くない？
                    iconDrawable
                }
            }

            // Builds the icon the same way as the Mastodon branch, but with the Misskey mark.
            ServiceType.Misskey -> {
                // TODO: Misskey対応によるプロフアイコンの取り扱いの確認と仕上げ
                preference.icon = if (misskeyMarkDrawable != null) {
                    SubIconDrawable(
                        iconDrawable,
                        misskeyMarkDrawable!!,
                        SUB_ICON_SIZE_RATIO,
                        true,
                        TPColor.COLOR_WHITE_SUBICON_BG.value
                    )
                } else {
                    // 補助アイコンが作れない場合は小アイコンなしで良くない？
                    iconDrawable
                }
            }

            // Taittsuu and Bluesky get the plain main icon, like Twitter.
            ServiceType.Taittsuu -> {
                // TODO: support icon
                preference.icon = iconDrawable
            }

            ServiceType.Bluesky -> {
                preference.icon = iconDrawable
            }
        }
    }

    /**
     * Convenience overload that wraps icon and color in IconWithColor. It delegates to the setIcon
     * above, so it also does nothing while detached.
     */
    fun setIcon(
        preference: Preference,
        icon: com.atermenji.android.iconicdroid.icon.Icon,
        tpColor: TPColor
    ) {
        setIcon(preference, IconWithColor(icon, tpColor))
    }
}
