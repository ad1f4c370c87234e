// Small replacement for the Compose video player library that core_compose's CmpMoviePlayerScreen names under
// decompiled package names (videohost, videocontrol, videoevent; the library itself is not served here), written
// from its caller: it plays the controller's path with the served media3 ExoPlayer in a PlayerView.
package videohost

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import videocontrol.ScrollController
import videoevent.DragEvent

@Composable
fun VideoPlayerHost(modifier: Modifier, scrollController: ScrollController, dragEvent: DragEvent) {
    val context = LocalContext.current
    val player = remember(scrollController) {
        ExoPlayer.Builder(context).build().apply {
            setMediaItem(MediaItem.fromUri(scrollController.path))
            volume = if (scrollController.initMute) 0f else 1f
            repeatMode = if (scrollController.repeat) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF
            playWhenReady = true
            prepare()
        }
    }
    DisposableEffect(player) { onDispose { player.release() } }
    AndroidView(factory = { PlayerView(it).apply { this.player = player } }, modifier = modifier)
}
