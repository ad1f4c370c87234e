// Part of the small replacement for the Compose video player library (see VideoPlayerHost.kt): the two flag words
// that the caller passes with the player; this replacement handles no drag gestures.
package videoevent

class DragEvent(val flags: Int, val mask: Int)
