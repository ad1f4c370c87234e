// Part of the small replacement for the Compose video player library (see VideoPlayerHost.kt): what to play,
// the view's width in pixels, whether it starts muted and whether it repeats.
package videocontrol

class ScrollController(val path: String, val width: Int, val initMute: Boolean, val repeat: Boolean)
