/*
 * Mutes and unmutes the music stream; both calls go through one helper that passes the adjustment
 * direction.
 */
package jp.quasatro.util

import android.content.Context
import android.media.AudioManager

object SoundUtil {

    fun mute(context: Context) = adjustMusicStream(context, AudioManager.ADJUST_MUTE)

    fun unmute(context: Context) = adjustMusicStream(context, AudioManager.ADJUST_UNMUTE)

    private fun adjustMusicStream(context: Context, direction: Int) {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Flags 0 changes the stream without showing the volume panel.
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, direction, 0)
    }
}
