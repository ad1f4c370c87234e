/*
 * Answers fediverse requests from shared code by choosing the Mastodon or Misskey implementation
 * for a service type: user timelines through another account, server info screens, instance emoji
 * lists and Misskey id conversion. The logger and an activity supplier are held for the object's
 * life. The supplier is called at use time, so it may give a different activity, or null, on each
 * call. Presenters, repositories and the converter are built new for each call, and nothing is
 * cached here.
 */
package app.di

import androidx.fragment.app.FragmentActivity
import com.fennoria.core.api.FediverseFunctionProvider
import com.fennoria.core_fediverse.MisskeyIdConverter
import com.fennoria.core_fediverse.MstEmojisRepository
import com.fennoria.core_fediverse.presenter.ShowMkyServerInfoPresenter
import com.fennoria.core_fediverse.presenter.ShowMstInstanceInfoPresenter
import com.fennoria.core_fediverse.repository.MkyEmojisRepository
import com.fennoria.domain.InstanceName
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.ServiceType
import com.fennoria.domain.TPAccount
import com.fennoria.domain.TPEmoji
import com.fennoria.pf_fediverse.presenter.ShowFediverseUserTimelineWithAnotherAccountPresenter
import com.fennoria.ui_core.FennoRiaInterface
import jp.quasatro.util.MyLogger

class FediverseFunctionProviderImpl(
    private val logger: MyLogger,
    private val activityProvider: () -> FragmentActivity?,
) : FediverseFunctionProvider {

    /**
     * Passes the activity supplier itself, not a resolved activity, and returns the presenter's
     * result unchanged.
     */
    override fun showUserTimelineWithAnotherAccount(account: TPAccount, screenName: ScreenNameWIN): Boolean {
        return ShowFediverseUserTimelineWithAnotherAccountPresenter(logger, activityProvider)
            .show(account, screenName)
    }

    override fun showServerInfo(account: TPAccount) {
        // This does nothing when no activity is available. The activity must implement
        // FennoRiaInterface, or the cast throws.
        val activity = activityProvider() ?: return
        val fennoRiaInterface = activity as FennoRiaInterface
        // Only Misskey and Mastodon open a screen; any other service type falls into the empty
        // branch, and the call does nothing.
        when (account.serviceType) {
            ServiceType.Misskey -> {
                ShowMkyServerInfoPresenter(
                    fennoRiaInterface,
                    fennoRiaInterface.logger,
                ).show(account.instanceName)
            }
            ServiceType.Mastodon -> {
                ShowMstInstanceInfoPresenter(
                    fennoRiaInterface,
                    fennoRiaInterface.logger,
                    fennoRiaInterface.accountProvider,
                ).show(account.instanceName)
            }
            else -> {
            }
        }
    }

    override suspend fun loadInstanceEmojis(
        serviceType: ServiceType?,
        instanceName: InstanceName,
        addEmojiSeparator: Boolean
    ): List<TPEmoji> {
        // A null serviceType also lands in the else branch, so callers get an empty list rather
        // than an error.
        return when (serviceType) {
            ServiceType.Mastodon -> {
                MstEmojisRepository(logger, instanceName).loadAsyncAsTPEmoji(addEmojiSeparator)
            }
            ServiceType.Misskey -> {
                MkyEmojisRepository(logger, instanceName).loadAsyncAsTPEmoji(addEmojiSeparator)
            }
            else -> {
                // This service has no instance emojis.
                emptyList()
            }
        }
    }

    override fun convertMisskeyIdToLongIdOrNull(misskeyId: String?): Long? {
        misskeyId ?: return null
        // A converter result of 0L is turned into null, so callers see null both for a null id and
        // for an id that converts to 0; any other value, such as 42L, is returned as is.
        return MisskeyIdConverter(logger).misskeyIdToLongId(misskeyId).let {
            if (it != 0L) {
                return@let it
            }
            null
        }
    }
}
