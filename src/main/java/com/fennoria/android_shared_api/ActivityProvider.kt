/*
 * The MainActivity overloads funnel into two abstract factories. The no-argument form goes to the
 * Twitter-flavoured one with the home deck and the default account id, while the local-timeline
 * and pane forms go through the AccountIdWIN one. Members without a body must be supplied by an
 * implementation. Members with a body either throw IllegalStateException or, for translation, show
 * a short toast. launchMainActivityAsNewTask is the one default that starts an activity itself.
 */
package com.fennoria.android_shared_api

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.fennoria.common.util.CoroutineTarget
import com.fennoria.core.api.LoginType
import com.fennoria.domain.AccountId
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.BlueskyAccount
import com.fennoria.domain.DeckType
import com.fennoria.domain.InstanceName
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TranslatedText
import com.fennoria.domain.TranslationTarget
import jp.quasatro.util.MyLogger

/**
 * Makes the Intent of each screen, so that a part can open another part's screen without
 * depending on it. The app's BaseActivityProviderImpl gives the screens that this edition has;
 * the defaults here throw for a screen that an edition lacks.
 */
interface ActivityProvider {
    // MainActivity
    fun createMainActivityIntent(context: Context): Intent {
        // The home deck with AccountId.DEFAULT is what "open the main screen" means when no deck
        // or account is given.
        return createMainActivityIntentForTwitter(context, DeckType.HOME, AccountId.DEFAULT)
    }

    fun createMainActivityIntentForTwitter(context: Context, deckType: DeckType, accountId: AccountId): Intent
    fun createMainActivityIntent(context: Context, deckType: DeckType, win: AccountIdWIN): Intent

    /**
     * The raw instance name is wrapped with AccountId.DEFAULT, so the instance, not a logged-in
     * account, selects the timeline.
     */
    fun createMainActivityIntentForMstLocalTimeline(context: Context, instanceName: String): Intent {
        return createMainActivityIntent(context, DeckType.MST_LOCAL_TIMELINE, AccountIdWIN(AccountId.DEFAULT, InstanceName(instanceName)))
    }

    fun createMainActivityIntentWithPaneInfo(context: Context, currentWIN: AccountIdWIN, paneInfo: PaneInfo): Intent {
        // ANY_ONE_TAB reads the pane from this extra.
        return createMainActivityIntent(context, DeckType.ANY_ONE_TAB, currentWIN).also {
            // The pane travels as JSON text under this exact key, so renaming the key on one side
            // only loses the pane on arrival.
            it.putExtra("SERIALIZED_PANE_INFO_JSON_1", paneInfo.toJsonText())
        }
    }

    fun createRestartActivityIntent(context: Context): Intent

    fun createImageViewerActivityIntent(context: Context, param: ImageViewerMediaParam): Intent
    fun setImageViewerActivityEnabledState(context: Context, enable: Boolean)

    fun createMoviePlayerActivityIntent(
        context: Context,
        location: String,
        movieUrl: String,
        title: String,
        filename: String?,
    ): Intent

    fun createInternalClassicBrowserIntent(context: Context, location: String, browserUrl: String?): Intent

    fun createNetworkWaterfallChartActivity(context: Context, createAt: Long): Intent

    /**
     * This default and the other throwing ones below must be overridden by any implementation
     * whose edition has the screen; otherwise the caller gets IllegalStateException instead of an
     * Intent.
     */
    fun createTweetSelectActivityIntent(context: Context, selectedIdsInitial: Int, tweetIds: Int, noReply: Boolean): Intent {
        throw IllegalStateException("cannot provide this activity")
    }

    fun createTextSelectorActivityIntent(context: Context, text: String): Intent

    fun createConfigActivityIntent(context: Context, configMode: ConfigMode = ConfigMode.ALL): Intent

    fun createOnboardingLoginActivityIntent(context: Context, loginType: LoginType): Intent {
        throw IllegalStateException("cannot provide this activity")
    }

    fun createTwOAuthActivityIntent(context: Context, reAuthForDM: Boolean, reAuthErrorMessage: String): Intent {
        throw IllegalStateException("cannot provide this activity")
    }

    fun createTwOAuth2ActivityIntent(context: Context): Intent {
        throw IllegalStateException("cannot provide this activity")
    }

    fun createCustomEmojiPickerActivityIntent(context: Context, instanceName: InstanceName, serviceType: ServiceType): Intent {
        throw IllegalStateException("cannot provide this activity")
    }

    fun createLoginToMastodonActivityIntent(context: Context): Intent {
        throw IllegalStateException("cannot provide this activity")
    }

    fun createLoginToMisskeyActivityIntent(context: Context): Intent {
        throw IllegalStateException("cannot provide this activity")
    }

    fun createLoginToBlueskyActivityIntent(context: Context, accountName: String? = null, authType: BlueskyAccount.AuthType? = null): Intent {
        throw IllegalStateException("cannot provide this activity")
    }

    fun createMastodonPublishActivityIntent(context: Context, win: AccountIdWIN): Intent {
        throw IllegalStateException("cannot provide this activity")
    }

    fun createMisskeyPublishActivityIntent(context: Context, win: AccountIdWIN): Intent {
        throw IllegalStateException("cannot provide this activity")
    }

    fun createTaittsuuPublishActivityIntent(context: Context, win: AccountIdWIN): Intent {
        throw IllegalStateException("cannot provide this activity")
    }

    fun createBlueskyPublishActivityIntent(context: Context, win: AccountIdWIN): Intent {
        throw IllegalStateException("cannot provide this activity")
    }

    fun createCrossPostActivityIntent(context: Context, win: AccountIdWIN): Intent {
        throw IllegalStateException("cannot provide this activity")
    }

    fun createTwitterPublishActivityIntent(context: Context, accountId: AccountId): Intent {
        throw IllegalStateException("cannot provide this activity")
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TASK needs FLAG_ACTIVITY_NEW_TASK to take effect; together they drop the
     * existing task so the main screen starts alone, and NEW_TASK also lets startActivity work
     * from a non-Activity context.
     */
    fun launchMainActivityAsNewTask(context: Context) {
        createMainActivityIntent(context).let {
            it.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(it)
        }
    }

    /**
     * Only context is read by this default; onTranslated is never called, so callers get no
     * translated text unless an implementation overrides this.
     */
    fun createMLKitTranslationPresenter(
        context: Context,
        coroutineTarget: CoroutineTarget,
        myLogger: MyLogger,
        textToTranslation: TranslationTarget,
        onTranslated: (TranslatedText) -> Unit,
    ): MLKitTranslationPresenter {
        // This edition has no ML Kit translation.
        return object : MLKitTranslationPresenter {
            override fun translateStatus() {
                Toast.makeText(context, "Translation is not supported", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * A toast stands in for the model list, which this default has nothing to show.
     */
    fun showAllTranslationModels(activity: Activity) {
        Toast.makeText(activity, "Translation is not supported", Toast.LENGTH_SHORT).show()
    }
}
