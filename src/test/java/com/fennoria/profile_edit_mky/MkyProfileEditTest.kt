package com.fennoria.profile_edit_mky

import android.content.Intent
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import com.fennoria.auth_api.AccountRepository
import com.fennoria.domain.AccountId
import com.fennoria.domain.InstanceName
import com.fennoria.domain.MisskeyAccount
import com.fennoria.domain.ScreenName
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.ui_core.MkyProfileEditActivityAlias
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.FediverseServer

/** Editing the Misskey profile: the screen that the Misskey profile pane opens loads the account and saves its new name and bio on the server. */
@RunWith(RobolectricTestRunner::class)
class MkyProfileEditTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        stopKoin()
        server.shutdown()
    }

    @Test
    fun savesTheEditedNameAndDescriptionOnTheServer() {
        val token = "misskey-token"
        server.tokens.add(token)
        val account = MisskeyAccount(
            accountId = AccountId(server.me.id),
            screenNameWIN = ScreenNameWIN(ScreenName(server.me.username), InstanceName(server.instanceName)),
            accountColor = null, accountAlias = null, accessToken = token, clientSecret = "",
        )
        runBlocking { GlobalContext.get().get<AccountRepository>().addNewAccount(account) }
        // The intent that MkyProfileFragment2.onClickProfileEdit sends (the manifest's activity-alias leads it to MkyProfileEditActivity).
        val intent = Intent(RuntimeEnvironment.getApplication(), MkyProfileEditActivityAlias::class.java)
            .putExtra("ACCOUNT_ID", server.me.id)
            .putExtra("INSTANCE_NAME", server.instanceName)

        val activity = Robolectric.buildActivity(MkyProfileEditActivity::class.java, intent).setup().get()
        val viewModel = ViewModelProvider(activity)[MkyProfileEditViewModel::class.java]
        waitFor { viewModel.displayName == "Tester" }
        viewModel.changeDisplayName("Edited name")
        viewModel.changeDescription("Edited bio")
        viewModel.onSaveButtonClicked()
        waitFor { server.me.displayName == "Edited name" }
        assertEquals("Edited bio", server.me.note)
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
