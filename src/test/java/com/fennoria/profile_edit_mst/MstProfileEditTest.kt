package com.fennoria.profile_edit_mst

import android.content.Intent
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import app.config.FlavorConstantsImpl
import com.fennoria.auth_impl.AccountRepositoryImpl
import com.fennoria.core_fediverse.MstInstanceClientRegistryInfo
import com.fennoria.domain.AccountId
import com.fennoria.domain.InstanceName
import com.fennoria.login_fediverse.mastodon.MastodonOAuthProcessor
import com.fennoria.login_fediverse.mastodon.usecase.MastodonOAuthUseCase
import com.fennoria.ui_core.MstProfileEditActivityAlias
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.FediverseServer
import torvanix.MastodonClient
import torvanix.api.Scope

/** Editing the Mastodon profile: the screen that the profile pane opens loads the account and saves its new name on the instance. */
@RunWith(RobolectricTestRunner::class)
class MstProfileEditTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        stopKoin()
        server.shutdown()
    }

    @Test
    fun savesTheEditedDisplayNameOnTheInstance() {
        val app = RuntimeEnvironment.getApplication()
        runBlocking {
            val registered = MastodonClient.Builder(server.instanceName).build().apps
                .createApp("TortaFen", FlavorConstantsImpl().mastodonCallbackUrl, Scope(Scope.Name.ALL)).executeAndGetValue()
            val clientInfo = MstInstanceClientRegistryInfo(server.instanceName, registered.clientId, registered.clientSecret)
            val (token, me) = MastodonOAuthUseCase(MyLogger("test"))
                .fetchAccessTokenAndAccountInfo(server.authorize(registered.clientId), clientInfo)!!
            // stored as the login stores it
            MastodonOAuthProcessor.addAccount(AccountId(me.id), InstanceName(server.instanceName), me, token.accessToken)
        }
        val account = AccountRepositoryImpl().getAccounts().single()
        // The intent that MstProfileFragment2.onClickProfileEdit sends (the manifest's activity-alias leads it to MstProfileEditActivity).
        val intent = Intent(app, MstProfileEditActivityAlias::class.java)
            .putExtra("ACCOUNT_ID", account.accountId.rawValue)
            .putExtra("INSTANCE_NAME", server.instanceName)

        val activity = Robolectric.buildActivity(MstProfileEditActivity::class.java, intent).setup().get()
        val viewModel = ViewModelProvider(activity)[MstProfileEditViewModel::class.java]
        waitFor { viewModel.displayName == "Tester" }
        viewModel.changeDisplayName("Edited name")
        viewModel.onSaveButtonClicked()
        waitFor { server.me.displayName == "Edited name" }
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 90_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
