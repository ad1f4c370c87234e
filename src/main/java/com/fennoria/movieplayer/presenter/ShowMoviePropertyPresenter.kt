/*
 * Assembles a report about the movie into a styled SpannableStringBuilder and shows it in an alert
 * dialog with an OK button. The report covers the URL, the duration, each track's format when
 * there are several, the playing track's format, and the loaded segments in key order.
 * appendFormat writes one format's MIME type, bitrate, resolution and estimated size, and both
 * format sections use it.
 */
package com.fennoria.movieplayer.presenter

import android.net.Uri
import android.text.SpannableStringBuilder
import androidx.appcompat.app.AppCompatActivity
import androidx.media3.common.Format
import com.fennoria.movieplayer.MoviePlayerViewModel
import com.fennoria.public_resource.R
import com.fennoria.shared_core.util.appendWith
import jp.quasatro.ui.MyAlertDialog
import jp.quasatro.util.MyLog
import jp.quasatro.util.toCommaSeparatedString
import java.util.Locale

class ShowMoviePropertyPresenter(private val activity: AppCompatActivity) {
    fun showMovieProperty(
        availableFormats: List<Format>,
        currentPlayingMediaLoadDataMap: Map<Long, MoviePlayerViewModel.MediaLoadDataWithUri>,
        actualPlayingFileUri: Uri?,
        movieUrl: String?,
        durationMs: Long?,
    ) {
        val dialogBuilder = MyAlertDialog.Builder(activity)
        dialogBuilder.setTitle("Movie Property")

        // The actual file URI is only logged; the dialog never shows it.
        MyLog.dd("URL[${actualPlayingFileUri ?: ""}]")

        val message = SpannableStringBuilder()

        message.appendWith("URL: ")
        // A null movie URL is printed as the text "null".
        message.appendWith(movieUrl.toString())
        message.append("\n")

        durationMs?.let { duration ->
            val sec = duration / 1000f
            message.appendWith("Duration: ")
            // Locale.US keeps "." as the decimal mark, so 90,500 ms prints as "90.5 sec".
            message.appendWith("${String.format(Locale.US, "%.1f", sec)} sec\n").bold()
        }

        // Per-track blocks are numbered from 1 and are written only when there is a choice of
        // formats.
        if (availableFormats.size >= 2) {
            availableFormats.forEachIndexed { index, availableFormat ->
                message.append("\n")
                message.appendWith("----- Track #${index + 1} -----\n").bold()
                appendFormat(message, availableFormat, durationMs)
            }
        }

        if (currentPlayingMediaLoadDataMap.isNotEmpty()) {
            message.append("\n")
            message.appendWith("----- Playing Track -----\n").bold()
            // Only the first value in the map's iteration order is described, and if its track
            // format is null the header stands alone.
            currentPlayingMediaLoadDataMap.values.first().mediaLoadData.trackFormat?.let {
                appendFormat(message, it, durationMs)
            }

            message.append("\n")
            message.appendWith("----- Segments -----\n").bold()
            // Entries are sorted by their Long key in ascending order. Each line shows the URI's
            // last path segment and its media start and end times in ms.
            currentPlayingMediaLoadDataMap.toList()
                .sortedBy { (key, _) -> key }
                .forEach {
                    val value = it.second
                    val mediaLoadData = value.mediaLoadData
                    val suffix = value.uri.lastPathSegment
                    message.append("$suffix : ")
                        .appendWith("${mediaLoadData.mediaStartTimeMs.toCommaSeparatedString} - ${mediaLoadData.mediaEndTimeMs.toCommaSeparatedString}ms")
                    message.append("\n")
                }
        }
        dialogBuilder.setMessage(message)
        dialogBuilder.setPositiveButton(R.string.common_ok, null)
        dialogBuilder.show()
    }

    private fun appendFormat(
        message: SpannableStringBuilder,
        availableFormat: Format,
        durationMs: Long?
    ) {
        availableFormat.sampleMimeType?.let {
            message.appendWith("MimeType: ")
            message.appendWith("${availableFormat.sampleMimeType}\n")
                .bold()
        }
        val bitRate = availableFormat.bitrate

        message.appendWith("bitrate: ")
        // Integer division truncates, so 2,500,000 bps shows as 2,500 kbps and 1,999 bps as 1
        // kbps.
        message.appendWith("${(bitRate / 1000).toCommaSeparatedString} kbps\n").bold()
        message.appendWith("resolution: ")
        message.appendWith("${availableFormat.width}x${availableFormat.height}\n").bold()

        durationMs?.let { duration ->
            val bitRateByByte = bitRate.toFloat()
            val durationSec = duration / 1000F
            // The size is estimated from the nominal bitrate, not measured. For example, 2,000,000
            // bps over 60 s gives 15,000,000 bytes, which shows as 14,648 KB after dividing by
            // 1024 and truncating.
            val sizeInBytes = bitRateByByte * durationSec / 8
            message.appendWith("size: ")
            message.appendWith("${(sizeInBytes / 1024).toLong().toCommaSeparatedString} KB\n").bold()
        }
    }
}
