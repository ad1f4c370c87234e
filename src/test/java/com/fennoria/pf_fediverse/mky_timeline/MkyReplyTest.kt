package com.fennoria.pf_fediverse.mky_timeline

import android.Manifest
import androidx.startup.AppInitializer
import androidx.work.WorkManagerInitializer
import com.fennoria.db_api.FediverseUserInfoDataStore
import com.fennoria.domain.AccountId
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.InstanceName
import com.fennoria.domain.PaneType
import com.fennoria.publish_mky.MisskeyPublishActivity
import jp.quasatro.util.MyLogger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.FediverseServer

/**
 * A note of the Misskey home pane is replied to: its Reply button opens the Misskey publish screen for a reply to
 * the note, with the author's mention, and the screen's send (and its preview's Publish) posts the reply through the
 * publish worker, which looks the mentioned user up and keeps her for the mention suggestions.
 */
@RunWith(RobolectricTestRunner::class)
class MkyReplyTest {
    private val server = FediverseServer().start()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
    }

    @Test
    fun theReplyButtonPostsAReplyToTheNote() {
        val note = server.postMisskeyNote(server.alice, "A note to reply to")
        // Notifications are allowed, so the screen posts in the background, through the publish worker; WorkManager is set
        // up as the manifest's androidx.startup provider does when the app starts on a device.
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        AppInitializer.getInstance(app).initializeComponent(WorkManagerInitializer::class.java)
        val activity = startWithAStoredMisskeyAccount(server)
        activity.openPane<MkyTimelineFragment2>(PaneType.MKY_HOME_TIMELINE)
        idleUntil { "A note to reply to" in shownTexts() }

        tap("Reply")
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(MisskeyPublishActivity::class.java.name, intent.component!!.className)
        showMisskeyReplyScreen(intent)
        // The publish screen shows the note that it replies to.
        assertTrue(idleUntil { "Reply to post" in shownTexts() && shownTexts().count { it == "A note to reply to" } == 2 })
        tap("Publish title reply")
        tap("Publish")

        // The server holds the reply, which mentions the note's author.
        assertTrue(idleUntil { serverTimeline(server).any { it.replyId == note && it.text == "@alice " && it.userId == server.me.id } })
        // The posted reply names Alice among its mentions, and the publish worker looks her up and keeps her among the
        // users whom the publish screen suggests for mentions.
        assertEquals(listOf(server.alice.id), serverTimeline(server).first { it.replyId == note }.mentions)
        val kept = GlobalContext.get().get<FediverseUserInfoDataStore> { parametersOf(MyLogger("MkyReplyTest")) }
        val account = AccountIdWIN(AccountId(server.me.id), InstanceName(server.instanceName))
        assertTrue(idleUntil { kept.getUserInfoList(null, 10, account).any { it.userId == server.alice.id } })
    }
}
