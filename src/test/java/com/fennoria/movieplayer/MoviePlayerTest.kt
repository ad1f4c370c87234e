package com.fennoria.movieplayer

import android.os.Looper
import android.view.MotionEvent
import androidx.media3.common.C
import androidx.media3.common.ForwardingPlayer
import androidx.media3.common.Player
import com.fennoria.core.RenderMediaEntity
import com.fennoria.pf_api.MediaUrlPresenter
import com.tortafen.idleUntil
import com.tortafen.startWithAStoredMastodonAccount
import jp.quasatro.util.MyLogger
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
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

/** A double tap jumps 10 s in a stream of unknown length too (in a JVM of its own: Compose keeps the first Koin). */
@RunWith(RobolectricTestRunner::class)
class MoviePlayerDoubleTapTest {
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
    fun aDoubleTapOnAStreamOfUnknownLengthJumpsAhead() {
        StandInHttps.start(videos, listOf("media.example")) { MockResponse().setHeader("Content-Type", "video/mp4").setBody("not really a movie") }
        val url = "https://media.example/media/3/live.mp4"
        val main = startWithAStoredMastodonAccount(server)
        val presenter = GlobalContext.get().get<MediaUrlPresenter> { parametersOf(MyLogger("test")) }
        presenter.openMediaForImageViewer(main, url, listOf(RenderMediaEntity(url, url, RenderMediaEntity.Type.Video, null, null)), emptyList(), listOf("movie"))
        val activity = Robolectric.buildActivity(MoviePlayerActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val player = idleUntil("the player") { activity.getPlayer() }
        // A stream whose length is not known, ready, playing and seekable, as a live stream is.
        val seeks = CopyOnWriteArrayList<Long>()
        val view = activity.mPlayerView
        view.player = object : ForwardingPlayer(player) {
            override fun getPlaybackState() = Player.STATE_READY
            override fun getDuration() = C.TIME_UNSET
            override fun getAvailableCommands() = Player.Commands.Builder().add(Player.COMMAND_SEEK_IN_CURRENT_MEDIA_ITEM).build()
            override fun seekTo(positionMs: Long) { seeks += positionMs }
        }
        // A double tap on the right half jumps 10 s ahead.
        view.onDoubleTapAction!!(view, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, view.width * 0.75f, 10f, 0))
        assertEquals(listOf(player.currentPosition + 10000), seeks)
    }
}

/** A turned screen shows the same player, which plays on (in a JVM of its own, as above). */
@RunWith(RobolectricTestRunner::class)
class MoviePlayerRecreateTest {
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
    fun aRecreatedScreenGetsThePlayer() {
        StandInHttps.start(videos, listOf("media.example")) { MockResponse().setHeader("Content-Type", "video/mp4").setBody("not really a movie") }
        val url = "https://media.example/media/4/turned.mp4"
        val main = startWithAStoredMastodonAccount(server)
        val presenter = GlobalContext.get().get<MediaUrlPresenter> { parametersOf(MyLogger("test")) }
        presenter.openMediaForImageViewer(main, url, listOf(RenderMediaEntity(url, url, RenderMediaEntity.Type.Video, null, null)), emptyList(), listOf("movie"))
        val controller = Robolectric.buildActivity(MoviePlayerActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        val player = idleUntil("the player") { controller.get().getPlayer() }
        val turned = controller.recreate().get()
        assertSame(player, idleUntil("the player after the turn") { turned.getPlayer() })
        assertTrue(player.playWhenReady)
    }
}
