/*
 * Builds the Intents that start the publish, cross-post, custom emoji picker, login and onboarding
 * screens, so callers use BaseActivityProviderImpl's methods instead of the feature activity
 * classes. The publish and emoji picker intents are made directly and filled with string-keyed
 * extras. The login and onboarding intents come from each target activity's own createIntent
 * factory. The extra keys written here must match the keys each target activity reads, because
 * nothing else ties them together.
 */
package app.di

import android.content.Context
import android.content.Intent
import com.fennoria.app_base.provider.BaseActivityProviderImpl
import com.fennoria.core.api.LoginType
import com.fennoria.custom_emoji_picker.CustomEmojiPickerActivity
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.BlueskyAccount
import com.fennoria.domain.InstanceName
import com.fennoria.domain.ServiceType
import com.fennoria.login_fediverse.LoginToFediverseActivity
import com.fennoria.login_fediverse.LoginToFediverseActivityViewModel
import com.fennoria.login_ob_tortafen.TortaFenOnboardingActivity
import com.fennoria.publish_bsky.BlueskyPublishActivity
import com.fennoria.publish_cross.CrossPostActivity
import com.fennoria.publish_mky.MisskeyPublishActivity
import com.fennoria.publish_mst.MastodonPublishActivity
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class ActivityIntentProvider : BaseActivityProviderImpl() {

    /**
     * Account identity travels as two separate extras, ACCOUNT_ID and INSTANCE_NAME, each taken
     * from rawValue; the Mastodon and Misskey publish intents below use the same keys.
     */
    override fun createBlueskyPublishActivityIntent(context: Context, accountIdWIN: AccountIdWIN): Intent {
        val intent = Intent(context, BlueskyPublishActivity::class.java)
        intent.putExtra("ACCOUNT_ID", accountIdWIN.accountId.rawValue)
        intent.putExtra("INSTANCE_NAME", accountIdWIN.instanceName.rawValue)
        return intent
    }

    /**
     * Unlike the publish intents, the whole AccountIdWIN goes into one ACCOUNT_ID_WIN extra as a
     * kotlinx JSON string, so the receiver must decode it with the matching serializer.
     */
    override fun createCrossPostActivityIntent(context: Context, accountIdWIN: AccountIdWIN): Intent {
        val intent = Intent(context, CrossPostActivity::class.java)
        intent.putExtra("ACCOUNT_ID_WIN", Json.encodeToString(accountIdWIN))
        return intent
    }

    override fun createCustomEmojiPickerActivityIntent(
        context: Context,
        instanceName: InstanceName,
        serviceType: ServiceType,
    ): Intent {
        val intent = Intent(context, CustomEmojiPickerActivity::class.java)
        intent.putExtra("INSTANCE_NAME", instanceName.rawValue)
        intent.putExtra("SERVICE_TYPE", serviceType.rawValue)
        return intent
    }

    /**
     * Opens the shared login activity on its Bluesky tab. Each extra is added only when its value
     * is present: a null accountName, or a null authType or rawValue, leaves that key out of the
     * intent.
     */
    override fun createLoginToBlueskyActivityIntent(
        context: Context,
        accountName: String?,
        authType: BlueskyAccount.AuthType?,
    ): Intent {
        val intent = LoginToFediverseActivity.createIntent(
            context,
            LoginToFediverseActivityViewModel.InitialTabType.Bluesky,
        )
        accountName?.let {
            intent.putExtra("RE_LOGIN_TARGET_ACCOUNT_NAME", it)
        }
        authType?.rawValue?.let {
            intent.putExtra("BLUESKY_AUTH_TYPE", it)
        }
        return intent
    }

    /**
     * Same activity as the Bluesky login, differing only in the initial tab; no extras are added.
     */
    override fun createLoginToMastodonActivityIntent(context: Context): Intent {
        return LoginToFediverseActivity.createIntent(
            context,
            LoginToFediverseActivityViewModel.InitialTabType.Mastodon
        )
    }

    override fun createLoginToMisskeyActivityIntent(context: Context): Intent {
        return LoginToFediverseActivity.createIntent(
            context,
            LoginToFediverseActivityViewModel.InitialTabType.Misskey
        )
    }

    override fun createMastodonPublishActivityIntent(context: Context, accountIdWIN: AccountIdWIN): Intent {
        val intent = Intent(context, MastodonPublishActivity::class.java)
        intent.putExtra("ACCOUNT_ID", accountIdWIN.accountId.rawValue)
        intent.putExtra("INSTANCE_NAME", accountIdWIN.instanceName.rawValue)
        return intent
    }

    override fun createMisskeyPublishActivityIntent(context: Context, accountIdWIN: AccountIdWIN): Intent {
        val intent = Intent(context, MisskeyPublishActivity::class.java)
        intent.putExtra("ACCOUNT_ID", accountIdWIN.accountId.rawValue)
        intent.putExtra("INSTANCE_NAME", accountIdWIN.instanceName.rawValue)
        return intent
    }

    /**
     * Intent construction is left entirely to the onboarding activity's factory, so any extras it
     * needs are set there.
     */
    override fun createOnboardingLoginActivityIntent(
        context: Context,
        loginType: LoginType
    ): Intent {
        return TortaFenOnboardingActivity.createIntent(context, loginType)
    }
}
