/*
 * Builds the Intents that open the app's screens and passes a few screen actions through the
 * ActivityProvider interface. Some overrides set the target class and string-keyed extras
 * themselves. Some pass the call to a screen's own createIntent or static helper. Most just
 * forward to the interface's default bodies through super<ActivityProvider>, so a subclass
 * overriding one entry changes only that entry. The extra keys written here are the contract with
 * each receiving activity, so a renamed key must change on both sides.
 */
package com.fennoria.app_base.provider

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.fennoria.FennoRia
import com.fennoria.android_main.ui.RestartActivity
import com.fennoria.android_shared_api.ActivityProvider
import com.fennoria.android_shared_api.ConfigMode
import com.fennoria.android_shared_api.ImageViewerMediaParam
import com.fennoria.android_shared_api.MLKitTranslationPresenter
import com.fennoria.classic_browser.ClassicBrowserActivity
import com.fennoria.common.util.CoroutineTarget
import com.fennoria.config_impl.ui.ConfigActivity
import com.fennoria.domain.AccountId
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.BlueskyAccount
import com.fennoria.domain.DeckType
import com.fennoria.domain.InstanceName
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TranslatedText
import com.fennoria.domain.TranslationTarget
import com.fennoria.imageviewer.ImageViewerActivity
import com.fennoria.movieplayer.MoviePlayerActivity
import com.fennoria.network_waterfall_chart.NetworkWaterfallChartActivity
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger

/**
 * The class is abstract even though it implements every member shown, so it is only usable through
 * a concrete subclass.
 */
abstract class BaseActivityProviderImpl : ActivityProvider {
    override fun launchMainActivityAsNewTask(context: Context) {
        // The super<ActivityProvider> qualifier selects the interface's default body explicitly,
        // and the other forwarding overrides below use the same form.
        super<ActivityProvider>.launchMainActivityAsNewTask(context)
    }

    override fun createInternalClassicBrowserIntent(
        context: Context,
        location: String,
        browserUrl: String?
    ): Intent {
        // Logs both arguments before building the Intent, including a null browserUrl.
        MyLog.dd("url[$location], browserUrl[$browserUrl]")
        val intent = Intent(context, ClassicBrowserActivity::class.java)
        // "LOCATION" is also the key that createMoviePlayerActivityIntent uses for the same kind
        // of value.
        intent.putExtra("LOCATION", location)
        // browserUrl may be null, in which case the extra is stored as a null String and reads
        // back as null.
        intent.putExtra("BROWSER_URL", browserUrl)
        return intent
    }

    override fun createCustomEmojiPickerActivityIntent(
        context: Context,
        instanceName: InstanceName,
        serviceType: ServiceType
    ): Intent {
        return super<ActivityProvider>.createCustomEmojiPickerActivityIntent(context, instanceName, serviceType)
    }

    override fun showAllTranslationModels(activity: Activity) {
        super<ActivityProvider>.showAllTranslationModels(activity)
    }

    override fun createMLKitTranslationPresenter(
        context: Context,
        coroutineTarget: CoroutineTarget,
        myLogger: MyLogger,
        textToTranslation: TranslationTarget,
        onTranslated: (TranslatedText) -> Unit
    ): MLKitTranslationPresenter {
        return super<ActivityProvider>.createMLKitTranslationPresenter(
            context,
            coroutineTarget,
            myLogger,
            textToTranslation,
            onTranslated,
        )
    }

    override fun createTextSelectorActivityIntent(context: Context, text: String): Intent {
        // Unlike every other method here, this one never returns an Intent, so callers must catch
        // UnsupportedOperationException or avoid calling it.
        throw UnsupportedOperationException("TextSelectorActivity is not supported in this app")
    }

    override fun createLoginToBlueskyActivityIntent(
        context: Context,
        accountName: String?,
        authType: BlueskyAccount.AuthType?
    ): Intent {
        return super<ActivityProvider>.createLoginToBlueskyActivityIntent(context, accountName, authType)
    }

    override fun createBlueskyPublishActivityIntent(context: Context, win: AccountIdWIN): Intent {
        return super<ActivityProvider>.createBlueskyPublishActivityIntent(context, win)
    }

    override fun createTaittsuuPublishActivityIntent(context: Context, win: AccountIdWIN): Intent {
        return super<ActivityProvider>.createTaittsuuPublishActivityIntent(context, win)
    }

    override fun createCrossPostActivityIntent(context: Context, win: AccountIdWIN): Intent {
        return super<ActivityProvider>.createCrossPostActivityIntent(context, win)
    }

    override fun createTwitterPublishActivityIntent(context: Context, accountId: AccountId): Intent {
        return super<ActivityProvider>.createTwitterPublishActivityIntent(context, accountId)
    }

    override fun createImageViewerActivityIntent(context: Context, param: ImageViewerMediaParam): Intent {
        // The extra layout for the image viewer is defined by ImageViewerActivity itself, not
        // here.
        return ImageViewerActivity.createIntent(context, param)
    }

    override fun createMainActivityIntent(context: Context, deckType: DeckType, win: AccountIdWIN): Intent {
        // The main screen is the FennoRia class, and the deck type, account and instance are
        // passed as raw values that the receiver must map back.
        val intent = Intent(context, FennoRia::class.java)
        intent.putExtra("FENNORIA_TYPE", deckType.rawValue)
        intent.putExtra("ACCOUNT_ID", win.accountId.rawValue)
        // The instance name is the one extra that the Twitter variant below does not set.
        intent.putExtra("TAB_INSTANCE_NAME", win.instanceName.rawValue)
        return intent
    }

    override fun createMainActivityIntentForMstLocalTimeline(context: Context,  instanceName: String): Intent {
        return super<ActivityProvider>.createMainActivityIntentForMstLocalTimeline(context, instanceName)
    }

    override fun createMainActivityIntentForTwitter(context: Context, deckType: DeckType, accountId: AccountId): Intent {
        // Same target and keys as createMainActivityIntent but without "TAB_INSTANCE_NAME",
        // because the caller supplies only an AccountId.
        val intent = Intent(context, FennoRia::class.java)
        intent.putExtra("FENNORIA_TYPE", deckType.rawValue)
        intent.putExtra("ACCOUNT_ID", accountId.rawValue)
        return intent
    }

    override fun createMainActivityIntent(context: Context): Intent {
        return super<ActivityProvider>.createMainActivityIntent(context)
    }

    override fun createMainActivityIntentWithPaneInfo(
        context: Context,
        currentWIN: AccountIdWIN,
        paneInfo: PaneInfo
    ): Intent {
        return super<ActivityProvider>.createMainActivityIntentWithPaneInfo(context, currentWIN, paneInfo)
    }

    override fun createMisskeyPublishActivityIntent(context: Context, win: AccountIdWIN): Intent {
        return super<ActivityProvider>.createMisskeyPublishActivityIntent(context, win)
    }

    override fun createMastodonPublishActivityIntent(context: Context, win: AccountIdWIN): Intent {
        return super<ActivityProvider>.createMastodonPublishActivityIntent(context, win)
    }

    override fun createLoginToMisskeyActivityIntent(context: Context): Intent {
        return super<ActivityProvider>.createLoginToMisskeyActivityIntent(context)
    }

    override fun createLoginToMastodonActivityIntent(context: Context): Intent {
        return super<ActivityProvider>.createLoginToMastodonActivityIntent(context)
    }

    override fun createTweetSelectActivityIntent(
        context: Context,
        selectedIdsInitial: Int,
        tweetIds: Int,
        noReply: Boolean
    ): Intent {
        return super<ActivityProvider>.createTweetSelectActivityIntent(context,
            selectedIdsInitial,
            tweetIds,
            noReply
        )
    }

    override fun createNetworkWaterfallChartActivity(context: Context, createAt: Long): Intent {
        val intent = Intent(context, NetworkWaterfallChartActivity::class.java)
        // The Long argument createAt is stored under the key "CREATED_AT", and the receiver must
        // read it as a Long.
        intent.putExtra("CREATED_AT", createAt)
        return intent
    }

    override fun createTwOAuthActivityIntent(
        context: Context,
        reAuthForDM: Boolean,
        reAuthErrorMessage: String
    ): Intent {
        return super<ActivityProvider>.createTwOAuthActivityIntent(context, reAuthForDM, reAuthErrorMessage)
    }

    override fun createTwOAuth2ActivityIntent(context: Context): Intent {
        return super<ActivityProvider>.createTwOAuth2ActivityIntent(context)
    }

    override fun createRestartActivityIntent(context: Context): Intent {
        // The restart screen's Intent is built by RestartActivity.createIntent, so its flags and
        // extras are defined there.
        return RestartActivity.createIntent(context)
    }

    override fun setImageViewerActivityEnabledState(context: Context, enable: Boolean) {
        // Passes the enable flag straight to ImageViewerActivity, which applies the change.
        ImageViewerActivity.setImageViewerActivityEnabledState(context, enable)
    }

    override fun createMoviePlayerActivityIntent(
        context: Context,
        location: String,
        movieUrl: String,
        title: String,
        filename: String?
    ): Intent {
        val intent = Intent(context, MoviePlayerActivity::class.java)
        // The location and movie URL are required Strings, while filename may be null.
        intent.putExtra("LOCATION", location)
        intent.putExtra("MOVIE_URL", movieUrl)
        intent.putExtra("TITLE", title)
        // A null filename is stored under "SAVE_FILENAME" as a null String.
        intent.putExtra("SAVE_FILENAME", filename)
        return intent
    }

    override fun createConfigActivityIntent(context: Context, configMode: ConfigMode): Intent {
        val intent = Intent(context, ConfigActivity::class.java)
        // Only configMode.value is passed, not the ConfigMode object, and the key is written in
        // mixed case ("ConfigMode"), unlike the upper-case keys elsewhere.
        intent.putExtra("ConfigMode", configMode.value)
        return intent
    }
}
