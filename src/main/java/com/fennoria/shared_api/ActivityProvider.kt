/*
 * Declares how shared modules obtain Intents for the app's activities, plus a few UI helpers. An
 * implementation must supply the abstract creators. Every Intent creator that has a body here
 * throws IllegalStateException unless overridden, except the three main-activity shortcuts, which
 * route through the two abstract createMainActivityIntent variants. The translation helpers
 * default to showing a toast instead of translating.
 */
package com.fennoria.shared_api

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Toast

import com.fennoria.common.util.CoroutineTarget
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

interface ActivityProvider {
    // MainActivity
    fun createMainActivityIntent(context: Context): Intent {
        // Opens the home deck of the default account.
        return createMainActivityIntentForTwitter(context, DeckType.HOME, AccountId.DEFAULT)
    }

    fun createMainActivityIntentForTwitter(context: Context, deckType: DeckType, accountId: AccountId): Intent
    fun createMainActivityIntent(context: Context, paneTypeParam: DeckType, accountIdWIN: AccountIdWIN): Intent

    fun createMainActivityIntentForMstLocalTimeline(context: Context, instanceNameRawValue: String): Intent {
        // Wraps the raw instance name, together with the default account, into an AccountIdWIN and
        // targets the Mastodon local timeline deck.
        return createMainActivityIntent(context, DeckType.MST_LOCAL_TIMELINE, AccountIdWIN(AccountId.DEFAULT, InstanceName(instanceNameRawValue)))
    }

    fun createMainActivityIntentWithPaneInfo(context: Context, accountIdWIN: AccountIdWIN, paneInfo: PaneInfo): Intent {
        // Uses the ANY_ONE_TAB deck and adds the pane serialized as JSON under the
        // SERIALIZED_PANE_INFO_JSON_1 extra. The receiving activity must read that same key.
        return createMainActivityIntent(context, DeckType.ANY_ONE_TAB, accountIdWIN).also {
            it.putExtra("SERIALIZED_PANE_INFO_JSON_1", paneInfo.toJsonText())
        }
    }

    // RestartActivity
    fun createRestartActivityIntent(context: Context): Intent

    // ImageViewerActivity
    fun createImageViewerActivityIntent(context: Context, param: ImageViewerMediaParam): Intent
    fun setImageViewerActivityEnabledState(context: Context, enabled: Boolean)

    // MoviePlayerActivity
    fun createMoviePlayerActivityIntent(
        context: Context,
        videoUrl: String,
        imageUrl: String,
        description: String,
        warningMessage: String,
    ): Intent

    // InternalClassicBrowserActivity
    fun createInternalClassicBrowserIntent(context: Context, initialUrl: String, title: String): Intent

    // WaterfallChartActivity
    fun createNetworkWaterfallChartActivity(context: Context, logId: Long): Intent

    // TweetSelectActivity
    fun createTweetSelectActivityIntent(context: Context, maxSelect: Int, requestCode: Int, multiSelect: Boolean): Intent {
        // This and the other throwing defaults below fail at runtime unless the implementation
        // overrides them. Call them only where the host provides that activity.
        throw IllegalStateException("cannot provide this activity")
    }

    // TextSelectorActivity
    fun createTextSelectorActivityIntent(context: Context, text: String): Intent

    // ConfigActivity
    fun createConfigActivityIntent(context: Context, mode: ConfigMode = ConfigMode.ALL): Intent

    // OnboardingLoginActivity
    fun createOnboardingLoginActivityIntent(context: Context, loginType: LoginType): Intent

    // TW_OAUTH_LOGIN / TW_OAUTH2_LOGIN
    fun createTwOAuthActivityIntent(context: Context, useSFSafariViewController: Boolean, callbackUrl: String): Intent {
        throw IllegalStateException("cannot provide this activity")
    }
    fun createTwOAuth2ActivityIntent(context: Context): Intent {
        throw IllegalStateException("cannot provide this activity")
    }

    // CustomEmojiPicker
    fun createCustomEmojiPickerActivityIntent(context: Context, instanceName: InstanceName, serviceType: ServiceType): Intent {
        throw IllegalStateException("cannot provide this activity")
    }

    // LoginToMastodon
    fun createLoginToMastodonActivityIntent(context: Context): Intent {
        throw IllegalStateException("cannot provide this activity")
    }

    // LoginToMisskey
    fun createLoginToMisskeyActivityIntent(context: Context): Intent {
        throw IllegalStateException("cannot provide this activity")
    }

    // LoginToBluesky
    fun createLoginToBlueskyActivityIntent(context: Context, instanceName: String? = null, authTypeExisting: BlueskyAccount.AuthType? = null): Intent {
        throw IllegalStateException("cannot provide this activity")
    }

    // MastodonPublishActivity
    fun createMastodonPublishActivityIntent(context: Context?, accountIdWIN: AccountIdWIN): Intent {
        throw IllegalStateException("cannot provide this activity")
    }

    // MisskeyPublishActivity
    fun createMisskeyPublishActivityIntent(context: Context?, accountIdWIN: AccountIdWIN): Intent {
        throw IllegalStateException("cannot provide this activity")
    }

    // TaittsuuPublishActivity
    fun createTaittsuuPublishActivityIntent(context: Context?, accountIdWIN: AccountIdWIN): Intent {
        throw IllegalStateException("cannot provide this activity")
    }

    // BlueskyPublishActivity
    fun createBlueskyPublishActivityIntent(context: Context?, accountIdWIN: AccountIdWIN): Intent {
        throw IllegalStateException("cannot provide this activity")
    }

    // TwitterPublishActivity
    fun createTwitterPublishActivityIntent(context: Context?, accountId: AccountId): Intent {
        throw IllegalStateException("cannot provide this activity")
    }

    fun launchMainActivityAsNewTask(context: Context) {
        createMainActivityIntent(context).let {
            // CLEAR_TASK only takes effect together with NEW_TASK. The pair removes the existing
            // task's activities so the main activity starts as the new root, and NEW_TASK also
            // lets a non-Activity context start it.
            it.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(it)
        }
    }

    // 多言語翻訳
    fun createMLKitTranslationPresenter(
        context: Context,
        coroutineTarget: CoroutineTarget,
        logger: MyLogger,
        target: TranslationTarget,
        onTranslated: (translatedText: TranslatedText) -> Unit
    ): MLKitTranslationPresenter {
        // デフォルトではMLKit翻訳をサポートしない
        return object : MLKitTranslationPresenter {
            /**
             * The default ignores coroutineTarget, logger, target and onTranslated.
             * translateStatus only shows a toast, so onTranslated is never called.
             */
            override fun translateStatus() {
                Toast.makeText(context, "Translation is not supported", Toast.LENGTH_SHORT).show()
            }
        }
    }

    fun showAllTranslationModels(activity: Activity) {
        // Uses the same fallback as the presenter: a short toast and no model list.
        Toast.makeText(activity, "Translation is not supported", Toast.LENGTH_SHORT).show()
    }
}
