package com.fennoria.publish_mky

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModelProvider
import com.fennoria.android_main.ui.IntentAccepterForPhoto
import com.fennoria.auth_api.AccountRepository
import com.fennoria.core_fediverse.util.MkyVisibilityUtil2
import com.fennoria.domain.AccountId
import com.fennoria.domain.InstanceName
import com.fennoria.domain.MisskeyAccount
import com.fennoria.domain.ScreenName
import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain_fediverse.MkyVisibilityType
import com.fennoria.publish_common.presenter.BackgroundPostRecommendationState
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel
import com.fennoria.publish_mky.cmp.post
import com.tortafen.click
import com.tortafen.startTheProgram
import kotlinx.coroutines.runBlocking
import misskey4j.Misskey
import misskey4j.api.request.notes.UsersNotesRequest
import org.jetbrains.compose.resources.getString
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
import org.robolectric.shadows.ShadowDialog
import stubserver.FediverseServer
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** A photo shared into the program goes to the Misskey publish screen and is posted as a note with the visibility chosen there. */
@RunWith(RobolectricTestRunner::class)
class MkyPublishImageTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun aSharedPhotoIsPostedWithTheChosenVisibility() {
        val token = "misskey-token"
        server.tokens.add(token)
        val account = MisskeyAccount(
            accountId = AccountId(server.me.id),
            screenNameWIN = ScreenNameWIN(ScreenName(server.me.username), InstanceName(server.instanceName)),
            accountColor = null, accountAlias = null, accessToken = token, clientSecret = "",
        )
        runBlocking { GlobalContext.get().get<AccountRepository>().addNewAccount(account) }
        startTheProgram()
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "photo.png").also { ImageIO.write(BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", it) }

        // Android hands a shared photo to the program's share target, which opens the account's publish screen with it.
        val share = Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photo))
        val accepter = Robolectric.buildActivity(IntentAccepterForPhoto::class.java, share).setup().get()
        val publishIntent = shadowOf(accepter).nextStartedActivityForResult.intent
        val screen = Robolectric.buildActivity(MisskeyPublishActivity::class.java, publishIntent).setup().visible().get()
        val viewModel = ViewModelProvider(screen)[MisskeyPublishViewModel::class.java]
        waitFor { viewModel.uiState.value.attachedMedias.size == 1 && viewModel.uiState.value.accountIdWIN != null }

        viewModel.updateTextFieldValue(TextFieldValue("a photo"))
        // The visibility button opens the dialog, where "Home" is tapped.
        viewModel.onVisibilityButtonClick()
        shadowOf(Looper.getMainLooper()).idle()
        val home = MkyVisibilityUtil2.visibilityResources.first { it.visibility == MkyVisibilityType.Home }.longTextId
        click(ShadowDialog.getLatestDialog().window!!.decorView, runBlocking { getString(home) })
        waitFor { viewModel.uiState.value.visibility == MkyVisibilityType.Home }

        // What the preview's post button runs; with no notification permission the program offers background posting, which is declined.
        viewModel.post {}
        waitFor { viewModel.backgroundPostRecommendationPresenter.state.value is BackgroundPostRecommendationState.ShowRecommendation }
        (viewModel.backgroundPostRecommendationPresenter.state.value as BackgroundPostRecommendationState.ShowRecommendation).onDecline()

        val misskey = Misskey(server.instanceName, token)
        val mine = UsersNotesRequest().also { it.userId = server.me.id }
        waitFor { misskey.notes().users(mine).get().isNotEmpty() }
        val note = misskey.notes().users(mine).get().single()
        assertEquals("a photo", note.text)
        assertEquals("home", note.visibility)
        assertEquals(listOf("image/png"), note.files.map { it.type })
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
