/*
 * Builds the notification settings screen as AndroidX preference rows and handles what those rows
 * do when clicked or changed. addPreferenceContents first creates the app's notification channels.
 * It then adds categories and rows, choosing them by the Edition flags and the Android version.
 * Afterwards addPreferenceDependencies links rows to the switches that enable them. Two
 * activity-result launchers, registered when the fragment is constructed, bring the user back from
 * the ringtone picker and from the system battery-optimization list. Several change listeners also
 * write the new value themselves, through editors from PrefUtil2.current, and commit each one
 * synchronously.
 */
package com.fennoria.config_impl.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
import android.text.SpannableStringBuilder

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceScreen
import androidx.preference.SwitchPreferenceCompat

import com.fennoria.domain.TPIcons
import com.fennoria.android_core.repository.NotificationRepository
import com.fennoria.android_core.util.NotificationUtil
import com.fennoria.auth_api.AccountRepository
import com.fennoria.common.config.PrefUtil2
import com.fennoria.config_impl.ConfigColor
import com.fennoria.config_impl.presenter.ShowAutoUpdateTabsPresenter
import com.fennoria.db_api.TabDataStore
import com.fennoria.domain.ColorBox
import com.fennoria.domain.ColorLabel
import com.fennoria.domain.Edition
import com.fennoria.domain.IconWithColor
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPColor
import com.fennoria.domain.Theme
import com.fennoria.domain.getAllOrderedColorBoxes
import com.fennoria.icon_api.MenuIcon
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.icon_api.toDrawable
import com.fennoria.periodic_job_api.PeriodicUpdateWorkerProvider
import com.fennoria.public_resource.R
import com.fennoria.shared_core.util.appendWith
import com.fennoria.ui_core.util.NewPostNotificationIconRepository

import com.atermenji.android.iconicdroid.icon.EntypoIcon

import jp.quasatro.util.MyLogger
import jp.quasatro.util.fixBounds

import org.koin.android.ext.android.inject
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.parametersOf

class NotificationSettingsFragment : ConfigFragmentBase(), KoinComponent {
    private val periodicUpdateWorkerProvider: PeriodicUpdateWorkerProvider by inject()
    private val accountRepository: AccountRepository by inject()
    /**
     * Resolved by Koin on first use with the logger as its parameter. Touching it therefore also
     * reads logger, which needs the host activity. In this class it is first read when the
     * auto-update tabs row is clicked.
     */
    private val tabDataStore: TabDataStore by inject { parametersOf(logger) }
    /**
     * Read this only while the fragment is attached to a ConfigActivity. With no activity, or with
     * a host of any other type, the cast throws.
     */
    private val logger: MyLogger by lazy { (activity as ConfigActivity).logger }
    /**
     * Also taken from the host ConfigActivity. It is read while building rows, both to pick
     * edition-specific strings and to decide which categories and service rows appear at all.
     */
    private val edition: Edition by lazy { (activity as ConfigActivity).edition }

    /**
     * Registered in a field initializer so that registration happens before the fragment is
     * created, which the Activity Result API requires. The callback runs when the picker returns.
     */
    private val notificationRingtonePickerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            notificationRingtonePickerLauncherResult(result)
        }

    /**
     * Shared by the battery switch's change listener and the positive button of the battery
     * dialog. Both paths end in the same refresh of the switch.
     */
    private val ignoreBatteryOptimizationSettingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            ignoreBatteryOptimizationSettingsResult(result)
        }

    /**
     * The result code is not inspected. The switch state is re-read from PowerManager, so it
     * matches the system setting however the user left the settings screen.
     */
    private fun ignoreBatteryOptimizationSettingsResult(result: ActivityResult) {
        updateExcludeBatteryOptimizationPreference(preferenceScreen)
    }

    /**
     * If the picker is cancelled, result.data can be null and nothing changes. The two extras are
     * checked independently. If both are present, handleRingtone runs twice and the second URI is
     * the one left in the summary and in storage.
     */
    private fun notificationRingtonePickerLauncherResult(result: ActivityResult) {
        logger.dd { "notification ringtone" }
        // 結果を処理する
        result.data?.let { intent ->
            if (intent.hasExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)) {
                handleRingtone(intent, RingtoneManager.EXTRA_RINGTONE_PICKED_URI)
            }
            // A second, literal extra key, handled exactly like the standard picked-URI extra.
            if (intent.hasExtra("android.intent.extra.ringtone.CUSTOM_RINGTONE_URI")) {
                handleRingtone(intent, "android.intent.extra.ringtone.CUSTOM_RINGTONE_URI")
            }
        }
    }

    /**
     * Lists every icon in NewPostNotificationIconRepository's value-to-resource map as one dialog
     * row and marks the current one with a check. Tapping a row stores that resource id. The
     * dialog closes without any other row being refreshed.
     */
    private fun chooseNewNotificationIconDialog() {
        val activity = activity ?: return
        activity.createIconAlertDialogBuilderFromIconProvider().apply {
            // A fresh repository for each dialog. Its currentIconResId is read while building the
            // rows and written by the tap handler.
            val repository = NewPostNotificationIconRepository()
            repository.iconValueToResourceIdMap.forEach {
                val iconValue = it.key
                val iconResId = it.value
                // A null drawable skips only this entry; the remaining icons are still listed.
                val drawable = activity.resources.getDrawable(iconResId, activity.theme)
                    ?: return@forEach
                // Tinted to the current theme's system text color. Bounds are fixed before the
                // drawable is placed as a span in the title.
                drawable.setTint(Theme.currentTheme.systemTextColor.value)
                drawable.fixBounds()
                // The row title is the icon itself, then a space, then the value with underscores
                // turned into spaces. For example, "format_list_bulleted" becomes the icon
                // followed by "format list bulleted", plus the theme-default label in parentheses.
                val title = SpannableStringBuilder().apply {
                    appendWith(iconValue).drawable(drawable, -0.1f)
                    append(" ")
                    appendWith(iconValue.replace("_", " "))
                    if (iconValue == "format_list_bulleted") {
                        append(" (").append(activity.getString(R.string.theme_default)).append(")")
                    }
                }
                // Compares resource ids, not values. Only the row whose id equals the stored id
                // gets the check icon; every other row gets the transparent icon in that place.
                val selected = (repository.currentIconResId == iconResId)
                addMenu(
                    MenuIcon(
                        if (selected) TPIcons.checkIcon else TPIcons.transparent.icon,
                        if (selected) TPColor.ICON_DEFAULT_COLOR else TPIcons.transparent.color,
                    ),
                    title
                ) {
                    repository.setCurrentIconResId(iconResId)
                }
            }
            setNegativeButton(R.string.common_cancel)
            show()
        }
    }

    /**
     * Returns a new editor on PrefUtil2.current each time. Each caller must put or remove its keys
     * and then commit, or the change is not written.
     */
    @SuppressLint("InlinedApi")
    private fun createNotificationSharedPreferencesEditor(): PrefUtil2.Editor {
        return PrefUtil2.current.edit()
    }

    @SuppressLint("CommitPrefEdits")
    private fun handleRingtone(intent: Intent, key: String) {
        logger.dd { "has ringtone extra[$key]" }
        val uri = intent.getParcelableExtra<Uri>(key)
        logger.dd { "uri[$uri]" }

        // This returns null when the ringtone row was not built, which happens on Android 8.0 and
        // later or in a non-full edition. The summary step is then skipped, but the URI is still
        // stored.
        val findPreference = findPreference<Preference>("NotificationRingtone")
        mySetRingtonePreferenceSummary(findPreference, uri?.toString())

        mySaveRingtonePreference(uri, PrefUtil2.current.edit())

        mySaveRingtonePreference(uri, createNotificationSharedPreferencesEditor())
    }

    /**
     * Stores the URI as a string under "NotificationRingtone". A null URI, or one whose string
     * form is empty, removes the key instead, so an empty string is never stored.
     */
    private fun mySaveRingtonePreference(uri: Uri?, pref: PrefUtil2.Editor) {
        logger.dd { "save[$uri]" }
        if (uri != null && uri.toString().isNotEmpty()) {
            pref.putString("NotificationRingtone", uri.toString())
        } else {
            pref.remove("NotificationRingtone")
        }
        // commit() writes synchronously, so the value is in place when this method returns.
        pref.commit()
    }

    /**
     * A null preference makes this a no-op. A null or empty value shows the "silent" summary.
     * Otherwise the summary is the title RingtoneManager reports for that URI.
     */
    private fun mySetRingtonePreferenceSummary(preference: Preference?, value: String?) {
        preference ?: return
        val activity = activity
        if (value == null || value.isEmpty()) {
            preference.setSummary(R.string.config_notification_ringtone_silent)
        } else {
            // If getRingtone returns null for the stored URI, the summary is left unchanged
            // instead of being cleared.
            val ringtone = RingtoneManager.getRingtone(activity, Uri.parse(value))
            if (ringtone != null) {
                val title = ringtone.getTitle(activity)
                preference.summary = title
                logger.d { "mySetRingtonePreferenceSummary: title[$title]" }
            }
        }
    }

    /**
     * Applies a colour picked in the LED dialog. The first editor's save also returns the colour,
     * which is used to refresh the LED colour row's icon and title. The second editor repeats the
     * same write.
     */
    private fun save(colorBox: ColorBox?, screen: PreferenceScreen) {
        PrefUtil2.current.edit()
            .let { pref ->
                val iconColor = saveItem(colorBox, pref)
                // アイコン色/タイトルを更新
                setNotificationLedColorTitle(screen, iconColor)
            }
        createNotificationSharedPreferencesEditor()
            .let { saveItem(colorBox, it) }
    }

    /**
     * Null means "default colour". The key is removed, and TPColor.COLOR_TRANSPARENT is returned
     * as the sentinel for "no colour stored". Otherwise the box's defaultColor value is stored as
     * an int and returned.
     */
    private fun saveItem(colorBox: ColorBox?, pref: PrefUtil2.Editor): TPColor {
        val iconColor: TPColor
        if (colorBox == null) {
            pref.remove("NotificationLEDColor")
            iconColor = TPColor.COLOR_TRANSPARENT
        } else {
            iconColor = colorBox.defaultColor
            pref.putInt("NotificationLEDColor", iconColor.value)
        }
        // 保存する
        pref.commit()
        return iconColor
    }

    /**
     * Sets the LED colour row's icon and title from a stored colour. The transparent sentinel gets
     * the ConfigColor.STREAMING icon colour and the plain title. A real colour tints the icon
     * itself and, if it is some colour box's default colour, that box's name is appended.
     */
    private fun setNotificationLedColorTitle(screen: PreferenceScreen, color: TPColor) {
        val iconColor = if (color == TPColor.COLOR_TRANSPARENT) {
            ConfigColor.STREAMING
        } else {
            color
        }

        setIcon(screen, EntypoIcon.LIGHT_UP, iconColor)
        // The plain title is set first, so choosing "default" clears a box name added by an
        // earlier pick.
        screen.setTitle(R.string.config_notification_led_color)

        if (color != TPColor.COLOR_TRANSPARENT) {
            // Boxes are scanned in getAllOrderedColorBoxes order, and the first box whose
            // defaultColor equals the colour wins. For example, a box named X gives "<LED colour
            // title>(X)". A colour that matches no box keeps the plain title.
            ColorLabel.getAllOrderedColorBoxes().forEach { colorBox ->
                // アイコン色と一致する場合は追加情報を設定
                if (colorBox.defaultColor == color) {
                    screen.title = getString(R.string.config_notification_led_color) +
                        "(" + getString(colorBox.defaultBoxNameId) + ")"
                    return
                }
            }
        }
    }

    /**
     * Asks the user to exempt the app from battery optimization. The positive button opens the
     * system exemption list through the shared launcher, and the switch is refreshed when that
     * screen returns. The negative button only dismisses the dialog.
     */
    private fun showBatteryOptimizationMessage() {
        val activity = activity ?: return
        activity.createIconAlertDialogBuilderFromIconProvider().apply {
            setIcon(
                IconWithColor(EntypoIcon.BATTERY, ConfigColor.STREAMING).toDrawable(activity)
            )
            setTitle(R.string.config_exclude_battery_optimizations)
            setMessage(R.string.config_exclude_battery_optimizations_summary)
            setPositiveButton(R.string.config_exclude_battery_optimizations_exclude) {
                ignoreBatteryOptimizationSettingsLauncher
                    .launch(Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS))
            }
            setNegativeButton(R.string.common_ok)
            show()
        }
    }

    /**
     * Offers a "default colour" row followed by one row per ordered colour box. Each row calls
     * save, which stores the choice and immediately retitles the row that opened the dialog.
     */
    private fun showLEDColorSettingDialog(screen: PreferenceScreen) {
        val activity = activity ?: return
        activity.createIconAlertDialogBuilderFromIconProvider().apply {
            setTitle(R.string.config_notification_led_color)
            addMenu(
                MenuIcon(TPIcons.reset.icon, TPColor.ICON_DEFAULT_COLOR),
                R.string.default_color
            ) {
                // Null removes the stored LED colour and resets the title and icon to the default
                // look.
                save(null, screen)
            }
            ColorLabel.getAllOrderedColorBoxes().forEach { colorBox ->
                addMenu(
                    MenuIcon(TPIcons.colorSampleIcon, colorBox.defaultColor),
                    colorBox.defaultBoxNameId,
                ) {
                    save(colorBox, screen)
                }
            }
            create().show()
        }
    }

    /**
     * Opens the system page for one notification channel of this package. That intent action needs
     * Android 8.0 (API 26), and every caller in this class checks SDK_INT >= O before calling. The
     * channel ids passed in are looked up by the system among this package's channels.
     */
    private fun startDeviceNotificationChannelSettingsActivity(channelId: String) {
        val intent = Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
        intent.putExtra(Settings.EXTRA_CHANNEL_ID, channelId)
        // If the fragment has no activity at this point, the package extra is null.
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity?.packageName)
        startActivity(intent)
    }

    /**
     * Mirrors the system exemption state into the battery switch. This refresh and the initial
     * build are the only places its checked state changes, because its change listener always
     * returns false. A null activity leaves the switch as it is.
     */
    private fun updateExcludeBatteryOptimizationPreference(screen: PreferenceScreen) {
        val activity = activity ?: return
        val pm = (activity.getSystemService(Context.POWER_SERVICE) as PowerManager)
        screen.findPreference<SwitchPreferenceCompat>(
            DUMMY_PREFERENCE_SCREEN_KEY_EXCLUDE_BATTERY_OPTIMIZATION
        )?.isChecked = pm.isIgnoringBatteryOptimizations(activity.packageName)
    }

    /**
     * Adds every row in display order. Which rows exist depends on edition.isFull,
     * hasFediverseSupport, hasBlueskySupport and SDK_INT, and the dependency method looks rows up
     * by the keys set here.
     */
    @SuppressLint("InlinedApi")
    override fun addPreferenceContents(context: ComponentActivity, screen: PreferenceScreen) {
        // このアプリのNotificationChannel作成
        NotificationRepository(logger, context).let {
            // Runs before any rows are built, so that the per-channel settings rows added later
            // can open channels that already exist.
            NotificationUtil.createNotificationChannels(context, it)
        }

        PreferenceCategory(context, null).apply {
            setTitle(R.string.config_notification_category_basic)
            key = "notification_basic_settings"
            screen.addPreference(this)
        }

        // Master switch for interval notifications. addPreferenceDependencies makes the battery
        // switch, the interval list and the auto-update, reply and DM categories depend on this
        // key.
        SwitchPreferenceCompat(context, null).apply {
            key = "UseIntervalNotification"
            setTitle(R.string.config_use_interval_notification)
            setSummary(R.string.config_use_interval_notification_summary)
            setIcon(this, EntypoIcon.CLOCK, ConfigColor.STREAMING)
            setDefaultValue(false)
            screen.addPreference(this)
            setOnPreferenceChangeListener { _, newValue ->
                // 有効化時、バッテリー最適化の対象外になっていなければ案内する
                val checked = newValue as Boolean
                val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
                // The dialog appears only when the switch is being turned on and the app is not
                // yet exempt. The listener returns true in every case, so the new value is kept
                // whether or not the dialog is shown.
                if (checked && !pm.isIgnoringBatteryOptimizations(context.packageName)) {
                    showBatteryOptimizationMessage()
                }
                true
            }
        }

        // バッテリー最適化の対象外にするためのスイッチ
        val preference = SwitchPreferenceCompat(context, null).apply {
            // This key is both the lookup key used by updateExcludeBatteryOptimizationPreference
            // and the key the dependency on UseIntervalNotification is attached to.
            key = DUMMY_PREFERENCE_SCREEN_KEY_EXCLUDE_BATTERY_OPTIMIZATION
            setTitle(R.string.config_exclude_battery_optimizations)
            setSummary(R.string.config_exclude_battery_optimizations_summary)
            setIcon(this, EntypoIcon.BATTERY, ConfigColor.STREAMING)
        }
        // Returning false rejects the click, so the switch never flips directly. It only changes
        // when the settings screen returns and the state is read back from PowerManager.
        preference.setOnPreferenceChangeListener { _, _ ->
            // システムの設定画面を開く (スイッチの状態は戻ってきたときに更新する)
            ignoreBatteryOptimizationSettingsLauncher
                .launch(Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS))
            false
        }
        screen.addPreference(preference)
        // Sets the switch's first checked state from PowerManager right after it is added to the
        // screen.
        updateExcludeBatteryOptimizationPreference(screen)

        // 更新間隔
        ListPreference(context, null).apply {
            key = "NotificationIntervalMinutes"
            setTitle(R.string.config_notification_interval)
            // With "%s", the summary shows the entry text of the currently selected value.
            setSummary("%s")
            val entries = resources.getStringArray(R.array.config_notification_interval_entries)
            // Values are minutes, stored as strings, and they pair by index with the ten entries
            // of the string array. Both must keep the same order and length, or the labels and
            // stored values will not match.
            val entryValues = arrayOf("1", "2", "3", "5", "10", "15", "20", "30", "60", "120")
            setEntries(entries)
            setEntryValues(entryValues)
            // Ten minutes is used when nothing has been stored yet.
            setDefaultValue("10")
            setIcon(this, EntypoIcon.HOURGLASS, ConfigColor.STREAMING)
            // 変更時の処理
            setOnPreferenceChangeListener { _, _ ->
                // 0.1秒後に定期更新ワーカーを入れ直す
                Handler(Looper.getMainLooper()).postDelayed({
                    // Runs 100 ms after the change on the main looper, because the change listener
                    // is called before the new value is saved. The worker is cancelled first and
                    // then enqueued again, in that order.
                    periodicUpdateWorkerProvider.cancelPeriodicUpdateWorker(context, logger)
                    periodicUpdateWorkerProvider.enqueuePeriodicUpdateWorkerIfNotPresentOrLateEnqueued(context, logger)
                }, 100)
                true
            }
            screen.addPreference(this)
        }

        // カテゴリ：各種TL自動取得/通知
        PreferenceCategory(context, null).apply {
            setTitle(R.string.config_notification_category_auto_updates)
            // A fixed key, so addPreferenceDependencies can make the whole category depend on
            // UseIntervalNotification.
            key = DUMMY_PREFERENCE_CATEGORY_KEY_AUTO_UPDATES
            screen.addPreference(this)
        }.also { category ->
            // 説明
            Preference(context).also { pref ->
                pref.setSummaryWithAppStyle(
                    R.string.config_notification_category_auto_updates_summary_ついぺん,
                    R.string.config_notification_category_auto_updates_summary_ぞーぺん,
                    R.string.config_notification_category_auto_updates_summary_たいぺん,
                    edition
                )
                category.addPreference(pref)
            }

            // ＃＃＃ 自動更新するタブ
            preferenceManager.createPreferenceScreen(context).also { pref ->
                pref.setTitle(R.string.config_notification_show_auto_update_tabs)
                pref.setSummary(R.string.config_notification_show_auto_update_tabs_summary)
                setIcon(pref, TPIcons.tabCustomize.icon, ConfigColor.STREAMING)
                // A new presenter is built on each click. Building it resolves tabDataStore and,
                // through it, logger.
                pref.setOnPreferenceClickListener {
                    // 対象とするタブを表示
                    val presenter = ShowAutoUpdateTabsPresenter(
                        context,
                        logger,
                        accountRepository,
                        tabDataStore
                    )
                    presenter.showAutoUpdateTabs()
                    true
                }
                category.addPreference(pref)
            }

            // チェックボックス： 有効／無効設定
            SwitchPreferenceCompat(context, null).apply {
                // Defaults to on. The icon-type row and every per-service channel row in this
                // category depend on this key.
                key = "ShowNewTweetNotification"
                setTitleWithAppStyle(
                    R.string.config_show_new_tweet_notification_ついぺん,
                    R.string.config_show_new_tweet_notification_ぞーぺん,
                    R.string.config_show_new_tweet_notification_たいぺん,
                    edition
                )
                setSummaryWithAppStyle(
                    R.string.config_show_new_tweet_notification_summary_ついぺん,
                    R.string.config_show_new_tweet_notification_summary_ぞーぺん,
                    R.string.config_show_new_tweet_notification_summary_たいぺん,
                    edition
                )
                setIcon(this, TPIcons.listIcon, ConfigColor.STREAMING)
                setDefaultValue(true)
                category.addPreference(this)
            }

            // 通知アイコンの種類
            preferenceManager.createPreferenceScreen(context).also { pref ->
                pref.key = "NewTweetNotificationIcon"
                // The click opens chooseNewNotificationIconDialog. The chosen icon is stored by
                // NewPostNotificationIconRepository, not under this row's key.
                pref.setTitleWithAppStyle(
                    R.string.config_new_tweet_notification_icon_type_ついぺん,
                    R.string.config_new_tweet_notification_icon_type_ぞーぺん,
                    R.string.config_new_tweet_notification_icon_type_たいぺん,
                    edition
                )
                setIcon(pref, TPIcons.notification.icon, ConfigColor.STREAMING)
                pref.setOnPreferenceClickListener {
                    chooseNewNotificationIconDialog()
                    true
                }
                category.addPreference(pref)
            }

            // ＃＃＃ 新着通知の個別設定
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The per-service channel rows follow the edition flags. isFull adds "new_tweets",
                // hasFediverseSupport adds "new_toots" and "new_notes", and hasBlueskySupport adds
                // "new_posts". A flag that is off leaves no row, so its dependency lookup later
                // finds nothing.
                if (edition.isFull) {
                    // Twitter新着
                    preferenceManager.createPreferenceScreen(context).also { pref ->
                        pref.key = DUMMY_PREFERENCE_SCREEN_KEY_NEW_TWEETS
                        pref.title = getString(R.string.config_advanced_settings_category) + "(" +
                            getString(R.string.config_notification_category_new_tweet) + ")"
                        setIconWithServiceIcon(
                            pref,
                            EntypoIcon.NOTE,
                            ConfigColor.STREAMING,
                            ServiceType.Twitter
                        )
                        pref.setOnPreferenceClickListener {
                            // The channel id string here must match the id of the channel created
                            // by NotificationUtil.createNotificationChannels.
                            startDeviceNotificationChannelSettingsActivity("new_tweets")
                            true
                        }
                        category.addPreference(pref)
                    }
                }
                if (edition.hasFediverseSupport) {
                    // Mastodon新着
                    preferenceManager.createPreferenceScreen(context).also { pref ->
                        pref.key = DUMMY_PREFERENCE_SCREEN_KEY_NEW_TOOTS
                        pref.title = getString(R.string.config_advanced_settings_category) + "(" +
                            "Mastodon " + getString(R.string.config_notification_category_new_toot) + ")"
                        setIconWithServiceIcon(
                            pref,
                            EntypoIcon.NOTE,
                            ConfigColor.STREAMING,
                            ServiceType.Mastodon
                        )
                        pref.setOnPreferenceClickListener {
                            startDeviceNotificationChannelSettingsActivity("new_toots")
                            true
                        }
                        category.addPreference(pref)
                    }
                    // Misskey新着
                    preferenceManager.createPreferenceScreen(context).also { pref ->
                        pref.key = DUMMY_PREFERENCE_SCREEN_KEY_NEW_NOTES
                        pref.title = getString(R.string.config_advanced_settings_category) + "(" +
                            "Misskey " + getString(R.string.config_notification_category_new_note) + ")"
                        setIconWithServiceIcon(
                            pref,
                            EntypoIcon.NOTE,
                            ConfigColor.STREAMING,
                            ServiceType.Misskey
                        )
                        pref.setOnPreferenceClickListener {
                            startDeviceNotificationChannelSettingsActivity("new_notes")
                            true
                        }
                        category.addPreference(pref)
                    }
                }
                if (edition.hasBlueskySupport) {
                    // Bluesky新着
                    preferenceManager.createPreferenceScreen(context).also { pref ->
                        pref.key = DUMMY_PREFERENCE_SCREEN_KEY_NEW_BS_POSTS
                        pref.title = getString(R.string.config_advanced_settings_category) + "(" +
                            "Bluesky " + getString(R.string.config_notification_category_new_post) + ")"
                        setIconWithServiceIcon(
                            pref,
                            EntypoIcon.NOTE,
                            ConfigColor.STREAMING,
                            ServiceType.Bluesky
                        )
                        pref.setOnPreferenceClickListener {
                            startDeviceNotificationChannelSettingsActivity("new_posts")
                            true
                        }
                        category.addPreference(pref)
                    }
                }
            }
        }

        // The reply and DM categories are built only for full or fediverse-capable editions. In
        // other editions their keys are absent, and the dependency lookups return null.
        if (edition.isFull || edition.hasFediverseSupport) {
            // カテゴリ：リプライ
            PreferenceCategory(context, null).apply {
                setTitle(R.string.config_notification_category_reply)
                // A fixed key, so the reply category can be made to depend on
                // UseIntervalNotification.
                key = DUMMY_PREFERENCE_CATEGORY_KEY_REPLY
                screen.addPreference(this)

                Preference(context).also { pref ->
                    pref.setSummaryWithAppStyle(
                        R.string.config_notification_category_reply_summary_ついぺん,
                        R.string.config_notification_category_reply_summary_ぞーぺん,
                        R.string.config_notification_category_reply_summary_たいぺん,
                        edition
                    )
                    addPreference(pref)
                }

                // チェックボックス： 有効／無効設定
                SwitchPreferenceCompat(context, null).apply {
                    key = "ShowReplyNotification"
                    setTitle(R.string.config_show_reply_notification)
                    setIcon(this, EntypoIcon.REPLY, ConfigColor.STREAMING)
                    setDefaultValue(true)
                    addPreference(this)
                }

                ListPreference(context, null).apply {
                    // The three stored values are "name", "name_content" and "content", paired by
                    // index with the entries array. The default is "content".
                    key = "ReplyNotificationTickerType"
                    setTitle(R.string.config_reply_notification_ticker_type)
                    setSummary("%s")
                    val entries = resources.getStringArray(R.array.config_reply_notification_ticker_type_entries)
                    val entryValues = arrayOf("name", "name_content", "content")
                    setEntries(entries)
                    setEntryValues(entryValues)
                    setDefaultValue("content")
                    setIcon(this, EntypoIcon.PROGRESS_0, ConfigColor.STREAMING)
                    addPreference(this)
                    // 変更時の処理
                    setOnPreferenceChangeListener { preference, newValue ->
                        logger.d { "onPreferenceChange: [$newValue]" }
                        // Also writes the new value through a PrefUtil2 editor. An empty string
                        // removes the key instead of storing it. The listener returns true so the
                        // list keeps the change as well.
                        createNotificationSharedPreferencesEditor()
                            .also { pref ->
                                if (newValue.toString().isEmpty()) {
                                    pref.remove("ReplyNotificationTickerType")
                                } else {
                                    pref.putString("ReplyNotificationTickerType", newValue.toString())
                                }
                                pref.commit()
                            }
                        true
                    }
                }
                // On Android 8.0 and later, an extra row opens the system settings for the
                // "channel_reply" channel. That row depends on ShowReplyNotification.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // リプライ
                    preferenceManager.createPreferenceScreen(context).also { pref ->
                        pref.key = DUMMY_PREFERENCE_SCREEN_KEY_REPLY
                        pref.title = getString(R.string.config_advanced_settings_category) + "(" +
                            getString(R.string.pane_name_reply) + ")"
                        setIcon(pref, EntypoIcon.NOTE, ConfigColor.STREAMING)
                        pref.setOnPreferenceClickListener {
                            startDeviceNotificationChannelSettingsActivity("channel_reply")
                            true
                        }
                        addPreference(pref)
                    }
                }
            }

            // カテゴリ：ダイレクトメッセージ
            PreferenceCategory(context, null).apply {
                // The category title is the message label with " (Mastodon)" appended as literal
                // text.
                setTitle("${getString(R.string.config_notification_category_message)} (Mastodon)")
                key = DUMMY_PREFERENCE_CATEGORY_KEY_DM
                screen.addPreference(this)

                Preference(context).also { pref ->
                    pref.setSummaryWithAppStyle(
                        R.string.config_notification_category_message_summary_ついぺん,
                        R.string.config_notification_category_message_summary_ぞーぺん,
                        R.string.config_notification_category_message_summary_たいぺん,
                        edition
                    )
                    addPreference(pref)
                }

                // チェックボックス： 有効／無効設定
                SwitchPreferenceCompat(context, null).apply {
                    key = "ShowDMNotification"
                    setTitle(R.string.config_show_dm_notification)
                    setIconWithServiceIcon(
                        this,
                        EntypoIcon.MAIL,
                        ConfigColor.STREAMING,
                        ServiceType.Mastodon
                    )
                    setDefaultValue(true)
                    addPreference(this)
                }

                // The DM channel row exists only on Android 8.0 and later and opens "channel_dm".
                // It depends on ShowDMNotification.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // ダイレクトメッセージ
                    preferenceManager.createPreferenceScreen(context).also { pref ->
                        pref.key = DUMMY_PREFERENCE_SCREEN_KEY_DM
                        pref.title = getString(R.string.config_advanced_settings_category) + "(" +
                            getString(R.string.pane_name_thread_list) + ")"
                        setIconWithServiceIcon(
                            pref,
                            EntypoIcon.NOTE,
                            ConfigColor.STREAMING,
                            ServiceType.Mastodon
                        )
                        pref.setOnPreferenceClickListener {
                            startDeviceNotificationChannelSettingsActivity("channel_dm")
                            true
                        }
                        addPreference(pref)
                    }
                }
            }
        }

        // The details category appears only in the full edition.
        if (edition.isFull) {
            // カテゴリ：通知の各種設定
            PreferenceCategory(context, null).apply {
                setTitle(R.string.config_notification_category_details)
                key = "notification_details"
                screen.addPreference(this)

                // Below Android 8.0 there are no channel settings, so sound, vibration and LED are
                // controlled by these rows. On 8.0 and later they are not built at all, and only
                // the notification-button switch remains.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    // Android8.0未満では独自の通知音/LED設定とする

                    // 通知音選択
                    Preference(context).also { pref ->
                        pref.key = "NotificationRingtone"
                        pref.setTitle(R.string.config_notification_ringtone)
                        setIcon(pref, EntypoIcon.NOTE, ConfigColor.STREAMING)
                        // Read once when the row is built. The click listener reads the current
                        // ringtone from it again at the moment of each click.
                        val current = PrefUtil2.current
                        pref.setOnPreferenceClickListener {
                            Intent(RingtoneManager.ACTION_RINGTONE_PICKER)
                                .also { intent ->

                                    // 通知音のみ
                                    intent.putExtra(
                                        RingtoneManager.EXTRA_RINGTONE_TYPE,
                                        RingtoneManager.TYPE_NOTIFICATION
                                    )
                                    // デフォルトも表示する
                                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true)
                                    // サイレントも表示する
                                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, true)

                                    // A null default URI is passed to the picker explicitly.
                                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI, null as Uri?)

                                    // 現在の設定を取得
                                    val currentRingtoneUriValue = current.getString(
                                        "NotificationRingtone",
                                        null
                                    )
                                    logger.dd { "current ringtone: $currentRingtoneUriValue" }
                                    // Both a missing key and an empty string become a null
                                    // existing URI, so the picker opens with no ringtone
                                    // preselected. Any other string is parsed as the existing URI.
                                    if (currentRingtoneUriValue == null) {
                                        // null
                                        val value: Uri? = null
                                        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, value)
                                    } else if (currentRingtoneUriValue.isEmpty()) {
                                        // empty
                                        val value: Uri? = null
                                        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, value)
                                    } else {
                                        // exist
                                        intent.putExtra(
                                            RingtoneManager.EXTRA_RINGTONE_EXISTING_URI,
                                            Uri.parse(currentRingtoneUriValue)
                                        )
                                    }
                                    notificationRingtonePickerLauncher.launch(intent)
                                }
                            true
                        }
                        pref.setDefaultValue(null)
                        // Added to the screen itself, not to the details category.
                        screen.addPreference(pref)
                        // 選択された通知音の名前を取得して表示
                        val currentRingtoneUriValue = current.getString(
                            "NotificationRingtone",
                            null
                        )
                        // Shows the stored ringtone's title, or the silent summary, when the
                        // screen is first built. After that, handleRingtone refreshes it.
                        mySetRingtonePreferenceSummary(pref, currentRingtoneUriValue)
                    }

                    // バイブレーション
                    SwitchPreferenceCompat(context, null).apply {
                        key = "NotificationVibration"
                        setTitle(R.string.config_notification_vibration)
                        setIcon(this, EntypoIcon.MOBILE, ConfigColor.STREAMING)
                        setDefaultValue(false)
                        screen.addPreference(this)

                        // 変更時の処理
                        setOnPreferenceChangeListener { preference, newValue ->
                            logger.d { "onPreferenceChange: [$newValue]" }
                            // Also writes the boolean through a PrefUtil2 editor. The newValue ==
                            // null branch removes the key.
                            createNotificationSharedPreferencesEditor()
                                .also { pref ->
                                    if (newValue == null) {
                                        pref.remove("NotificationVibration")
                                    } else {
                                        pref.putBoolean("NotificationVibration", newValue as Boolean)
                                    }
                                    pref.commit()
                                }
                            true
                        }
                    }

                    // LED点灯
                    SwitchPreferenceCompat(context, null).apply {
                        key = "NotificationLED"
                        setTitle(R.string.config_notification_led)
                        setIcon(this, EntypoIcon.LIGHT_UP, ConfigColor.STREAMING)
                        setDefaultValue(false)
                        screen.addPreference(this)

                        // 変更時の処理
                        setOnPreferenceChangeListener { preference, newValue ->
                            logger.d { "onPreferenceChange: [$newValue]" }
                            // newValueを即時反映してcommitする
                            val checked = newValue as Boolean
                            // Stores the new LED state at once, then enables or disables the LED
                            // colour row to match. That row's enabled state then follows the
                            // switch without waiting for the value to be saved.
                            createNotificationSharedPreferencesEditor()
                                .also { pref ->
                                    pref.putBoolean("NotificationLED", checked)
                                    pref.commit()
                                }

                            // LED色設定の enable/disable を更新
                            findPreference<Preference>("NotificationLEDColor")?.also { pref2 ->
                                pref2.isEnabled = checked
                            }

                            true
                        }
                    }

                    // LED色設定
                    preferenceManager.createPreferenceScreen(context).also { pref ->
                        pref.key = "NotificationLEDColor"
                        val current = PrefUtil2.current
                        // A missing key reads as the transparent sentinel, so a fresh install
                        // shows the default icon colour and the plain title.
                        val currentLEDColor = TPColor(
                            current.getInt(
                                "NotificationLEDColor",
                                TPColor.COLOR_TRANSPARENT.value
                            )
                        )
                        // The click passes this row to the dialog, so a pick can retitle it
                        // directly. The row starts enabled only if "NotificationLED" is stored as
                        // true, and it defaults to false, like the LED switch.
                        setNotificationLedColorTitle(pref, currentLEDColor)
                        pref.setOnPreferenceClickListener {
                            showLEDColorSettingDialog(pref)
                            true
                        }
                        // LED点灯OFFの場合はdisableにする
                        pref.isEnabled = current.getBoolean("NotificationLED", false)
                        screen.addPreference(pref)
                    }
                }

                // 通知ボタンを表示する
                SwitchPreferenceCompat(context, null).apply {
                    // Defaults to on. This row is built on every Android version, but only in the
                    // full edition. Its listener also writes the value through a PrefUtil2 editor.
                    key = "ShowNotificationButton"
                    setTitle(R.string.config_show_notification_button)
                    setIcon(this, EntypoIcon.REPLY, ConfigColor.STREAMING)
                    setDefaultValue(true)
                    screen.addPreference(this)

                    // 変更時の処理
                    setOnPreferenceChangeListener { preference, newValue ->
                        logger.d { "onPreferenceChange: [$newValue]" }
                        createNotificationSharedPreferencesEditor()
                            .also { pref ->
                                if (newValue == null) {
                                    pref.remove("ShowNotificationButton")
                                } else {
                                    pref.putBoolean("ShowNotificationButton", newValue as Boolean)
                                }
                                pref.commit()
                            }
                        true
                    }
                }
            }
        }
    }

    /**
     * Links rows to the switch keys that enable them. Each lookup uses ?., so a row that was not
     * built for this edition or Android version is skipped. The switch keys named here must
     * already be on the screen when a dependency is attached.
     */
    override fun addPreferenceDependencies(activity: FragmentActivity, screen: PreferenceScreen) {
        super.addPreferenceDependencies(activity, screen)

        // The battery switch, the interval list and the auto-update, reply and DM categories are
        // all greyed out while UseIntervalNotification is off.
        screen.findPreference<Preference>(DUMMY_PREFERENCE_SCREEN_KEY_EXCLUDE_BATTERY_OPTIMIZATION)?.apply {
            dependency = "UseIntervalNotification"
        }

        screen.findPreference<Preference>("NotificationIntervalMinutes")?.apply {
            dependency = "UseIntervalNotification"
        }

        screen.findPreference<PreferenceCategory>(DUMMY_PREFERENCE_CATEGORY_KEY_AUTO_UPDATES)?.apply {
            dependency = "UseIntervalNotification"
        }
        screen.findPreference<PreferenceCategory>(DUMMY_PREFERENCE_CATEGORY_KEY_REPLY)?.apply {
            dependency = "UseIntervalNotification"
        }
        screen.findPreference<PreferenceCategory>(DUMMY_PREFERENCE_CATEGORY_KEY_DM)?.apply {
            dependency = "UseIntervalNotification"
        }

        // The icon-type row and each per-service new-post channel row are disabled while
        // ShowNewTweetNotification is off.
        screen.findPreference<Preference>("NewTweetNotificationIcon")?.apply {
            dependency = "ShowNewTweetNotification"
        }
        screen.findPreference<Preference>(DUMMY_PREFERENCE_SCREEN_KEY_NEW_TWEETS)?.apply {
            dependency = "ShowNewTweetNotification"
        }
        screen.findPreference<Preference>(DUMMY_PREFERENCE_SCREEN_KEY_NEW_TOOTS)?.apply {
            dependency = "ShowNewTweetNotification"
        }
        screen.findPreference<Preference>(DUMMY_PREFERENCE_SCREEN_KEY_NEW_NOTES)?.apply {
            dependency = "ShowNewTweetNotification"
        }
        screen.findPreference<Preference>(DUMMY_PREFERENCE_SCREEN_KEY_NEW_BS_POSTS)?.apply {
            dependency = "ShowNewTweetNotification"
        }

        // The reply ticker list and the reply channel row follow ShowReplyNotification.
        screen.findPreference<Preference>("ReplyNotificationTickerType")?.apply {
            dependency = "ShowReplyNotification"
        }
        screen.findPreference<Preference>(DUMMY_PREFERENCE_SCREEN_KEY_REPLY)?.apply {
            dependency = "ShowReplyNotification"
        }

        // The DM channel row follows ShowDMNotification.
        screen.findPreference<Preference>(DUMMY_PREFERENCE_SCREEN_KEY_DM)?.apply {
            dependency = "ShowDMNotification"
        }
    }

    /**
     * Keys given only so that rows can be found again by findPreference and used as dependency
     * targets. Each one must stay unique on this screen. The battery switch key is a full switch
     * key, so its checked state can also be saved under it.
     */
    companion object {
        private const val DUMMY_PREFERENCE_SCREEN_KEY_EXCLUDE_BATTERY_OPTIMIZATION = "dummy_preference_screen_exclude_battery_optimization"
        private const val DUMMY_PREFERENCE_CATEGORY_KEY_AUTO_UPDATES = "dummy_preference_category_auto_updates"
        private const val DUMMY_PREFERENCE_SCREEN_KEY_NEW_TWEETS = "dummy_preference_screen_new_tweets"
        private const val DUMMY_PREFERENCE_SCREEN_KEY_NEW_TOOTS = "dummy_preference_screen_new_toots"
        private const val DUMMY_PREFERENCE_SCREEN_KEY_NEW_NOTES = "dummy_preference_screen_new_notes"
        private const val DUMMY_PREFERENCE_SCREEN_KEY_NEW_BS_POSTS = "dummy_preference_screen_new_bs_posts"
        private const val DUMMY_PREFERENCE_CATEGORY_KEY_REPLY = "dummy_preference_category_reply"
        private const val DUMMY_PREFERENCE_SCREEN_KEY_REPLY = "dummy_preference_screen_reply"
        private const val DUMMY_PREFERENCE_CATEGORY_KEY_DM = "dummy_preference_category_dm"
        private const val DUMMY_PREFERENCE_SCREEN_KEY_DM = "dummy_preference_screen_dm"
    }
}
