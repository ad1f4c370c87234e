package com.fennoria.hls_video_downloader

import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fennoria.core.RenderMediaEntity
import com.fennoria.movieplayer.MoviePlayerActivity
import com.fennoria.movieplayer.R
import com.fennoria.pf_api.MediaUrlPresenter
import com.tortafen.MediaStoreFiles
import com.tortafen.idleUntil
import com.tortafen.startWithAStoredMastodonAccount
import jp.quasatro.util.MyLogger
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.FediverseServer
import stubserver.StandInHttps
import java.io.File
import java.time.Duration

/** An HLS video that plays in the movie player is saved from the player's menu: its segments are downloaded and joined. */
@RunWith(RobolectricTestRunner::class)
class HlsVideoDownloadTest {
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
    fun theSavedVideoIsTheJoinedSegments() {
        val segments = mapOf("/hls/seg0.ts" to "first segment|", "/hls/seg1.ts" to "second segment")
        val playlist = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:2\n" +
            segments.keys.joinToString("") { "#EXTINF:2.0,\n${it.substringAfterLast('/')}\n" } + "#EXT-X-ENDLIST\n"
        // The video's server, reached under its https URL.
        StandInHttps.start(videos, listOf("media.example")) { request ->
            when (val path = request.path) {
                "/hls/video.m3u8" -> MockResponse().setHeader("Content-Type", "application/vnd.apple.mpegurl").setBody(playlist)
                in segments -> MockResponse().setHeader("Content-Type", "video/mp2t").setBody(segments.getValue(path!!))
                else -> MockResponse() // the tunnel's CONNECT
            }
        }
        val url = "https://media.example/hls/video.m3u8"
        Robolectric.setupContentProvider(MediaStoreFiles::class.java, MediaStore.AUTHORITY)
        val main = startWithAStoredMastodonAccount(server)

        // A toot's video, tapped in a timeline, opens the movie player through the presenter that the panes get from Koin.
        val presenter = GlobalContext.get().get<MediaUrlPresenter> { parametersOf(MyLogger("test")) }
        presenter.openMediaForImageViewer(main, url, listOf(RenderMediaEntity(url, url, RenderMediaEntity.Type.Video, null, null)), emptyList(), listOf("movie"))
        val player = Robolectric.buildActivity(MoviePlayerActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // The player is set up a moment after the screen resumes.
        idleUntil("the player") { player.getPlayer() }

        // The player's menu button, then the menu's save item.
        player.findViewById<View>(R.id.open_browser_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val save = player.getString(com.fennoria.public_resource.R.string.image_menu_save)
        texts(ShadowDialog.getLatestDialog().window!!.decorView).first { it.text.toString() == save }.performClick()

        val saved = File(player.cacheDir, "media-1")
        val joined = segments.values.joinToString("")
        val end = System.currentTimeMillis() + 90_000
        while (saved.length() < joined.length && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
        assertEquals(joined, saved.readText())
    }

    @Test
    fun absoluteSegmentUrlsAreTakenAsTheyAre() {
        // Segments on a CDN host, listed with their full URLs, beside one listed relative to the playlist.
        val playlist = "#EXTM3U\n#EXTINF:2.0,\nhttps://cdn.example/v/seg0.ts\n#EXTINF:2.0,\nseg1.ts\n#EXT-X-ENDLIST\n"
        val parsed = HlsPlaylistParser().parse(playlist, "https://media.example/hls/video.m3u8")
        assertEquals(listOf("https://cdn.example/v/seg0.ts", "https://media.example/hls/seg1.ts"), parsed.videoUrls)
    }

    private fun texts(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
