package com.fennoria.movieplayer

import android.os.Looper
import com.fennoria.core.RenderMediaEntity
import com.fennoria.pf_api.MediaUrlPresenter
import com.tortafen.idleUntil
import com.tortafen.startWithAStoredMastodonAccount
import jp.quasatro.util.MyLogger
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.FediverseServer
import stubserver.StandInHttps
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/** A video tapped in a timeline plays in the movie player: the player gets the video and loads it from its server. */
@RunWith(RobolectricTestRunner::class)
class MoviePlayerTest {
    private val server = FediverseServer().start()
    private val videos = MockWebServer()

    @After
    fun tearDown() {
        System.clearProperty("robolectric.createActivityContexts")
        stopKoin()
        server.shutdown()
        StandInHttps.shutdown(videos)
    }

    @Test
    fun aTappedVideoIsLoadedIntoThePlayer() {
        // The video's server, reached under its https URL.
        val asked = CopyOnWriteArrayList<String>()
        StandInHttps.start(videos, listOf("media.example")) { request ->
            asked += request.path!!
            MockResponse().setHeader("Content-Type", "video/mp4").setBody("not really a movie")
        }
        val url = "https://media.example/media/2/movie.mp4"
        val main = startWithAStoredMastodonAccount(server)

        // The presenter that the timeline panes get from Koin, as a tap on a toot's video calls it.
        val presenter = GlobalContext.get().get<MediaUrlPresenter> { parametersOf(MyLogger("test")) }
        presenter.openMediaForImageViewer(main, url, listOf(RenderMediaEntity(url, url, RenderMediaEntity.Type.Video, null, null)), emptyList(), listOf("movie"))
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(MoviePlayerActivity::class.java.name, intent.component!!.className)

        val activity = Robolectric.buildActivity(MoviePlayerActivity::class.java, intent).setup().get()
        // The player is set up a moment after the screen resumes.
        val player = idleUntil("the player") { activity.getPlayer() }
        assertEquals(url, player.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertTrue(player.playWhenReady)
        val end = System.currentTimeMillis() + 90_000
        while ("/media/2/movie.mp4" !in asked && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
        assertTrue("/media/2/movie.mp4" in asked)
    }
}
