/*
 * Builds a styled text summary of the movie being played and shows it in a dialog with an OK
 * button. showMovieProperty collects the URL, duration, per-track formats, the playing track's
 * format and the loaded segments into one SpannableStringBuilder. It calls appendFormat for each
 * track block.
 */
package com.fennoria.movieplayer

import android.net.Uri
import android.text.SpannableStringBuilder
import androidx.appcompat.app.AppCompatActivity
import androidx.media3.common.Format
import com.fennoria.common.R
import com.fennoria.movieplayer.MoviePlayerActivity.MediaLoadDataWithUri
import com.fennoria.shared_core.util.appendWith
import jp.quasatro.ui.MyAlertDialog
import jp.quasatro.util.MyLog
import jp.quasatro.util.toCommaSeparatedString
import java.util.Locale

class ShowMoviePropertyPresenter(private val activity: AppCompatActivity) {
    /**
     * Appends labelled lines for one Format to the shared builder, with each value in bold.
     */
    private fun appendFormat(
        message: SpannableStringBuilder,
        format: Format,
        durationMs: Long?
    ) {
        if (format.o != null) {
            message.appendWith("MimeType: ")
            message.appendWith(format.o + "\n").bold()
        }
        message.appendWith("bitrate: ")
        message.appendWith((format.j / 1000).toCommaSeparatedString + " kbps\n").bold()
        message.appendWith("resolution: ")
        message.appendWith("" + format.v + "x" + format.w + "\n").bold()
        if (durationMs != null) {
            // Estimated size is the value shown as bitrate times the duration in seconds, divided
            // by 8 and then 1024. For example, 800000 over 10000 ms gives 8000000 bits, 1000000
            // bytes and 976 KB after truncation.
            val sizeInBits = format.j * (durationMs / 1000.0f)
            val sizeInBytes = sizeInBits / 8
            message.appendWith("size: ")
            message.appendWith((sizeInBytes / 1024).toLong().toCommaSeparatedString + " KB\n").bold()
        }
    }
    fun showMovieProperty(
        mAvailableFormats: List<Format>,
        mCurrentPlayingMediaLoadDataMap: Map<Long, MediaLoadDataWithUri>,
        uri: Uri?,
        url: String?,
        durationMs: Long?
    ) {
        val dialog = MyAlertDialog.Builder(activity)
        dialog.setTitle("Movie Property")

        // A null uri is logged as an empty string.
        MyLog.dd("URL[${uri ?: ""}]")
        val message = SpannableStringBuilder()

        val urlTitle = "URL: "
        message.appendWith(urlTitle)
        // A null url is printed as the text "null".
        message.appendWith(url.toString())
        message.append("\n")
        if (durationMs != null) {
            val durationTitle = "Duration: "
            message.appendWith(durationTitle)
            // Locale.US keeps a dot as the decimal separator, so 12345 ms shows as 12.3 sec.
            val durationValue = String.format(Locale.US,"%.1f", durationMs / 1000f)
            message.appendWith("$durationValue sec\n").bold()
        }

        // Per-track blocks appear only when there are at least two formats, numbered from 1.
        if (mAvailableFormats.size >= 2) {
            mAvailableFormats.forEachIndexed  { i, format ->
                message.append("\n")
                message.appendWith("----- Track #${i+1} -----\n").bold()
                appendFormat(message, format, durationMs)
            }
        }

        if (mCurrentPlayingMediaLoadDataMap.isNotEmpty()) {
            message.append("\n")
            message.appendWith("----- Playing Track -----\n").bold()
            // Only the first entry's format is shown for the playing track, and it is skipped if
            // null.
            val format = mCurrentPlayingMediaLoadDataMap.values.first().mediaLoadData.c
            if (format != null) {
                appendFormat(message, format, durationMs)
            }

            message.append("\n")
            message.appendWith("----- Segments -----\n").bold()

            // Segments are listed in ascending key order, each as the URI's last path segment and
            // two comma-grouped values.
            mCurrentPlayingMediaLoadDataMap.toList()
                .sortedBy { it.first }
                .forEach { (_, mediaLoadDataWithUri) ->
                    val mediaLoadData = mediaLoadDataWithUri.mediaLoadData
                    message.append("${mediaLoadDataWithUri.uri.lastPathSegment} : ")
                    message.appendWith("${mediaLoadData.f.toCommaSeparatedString} - ${mediaLoadData.g.toCommaSeparatedString}ms")
                    message.append("\n")
                }
        }
        dialog.setMessage(message)
        dialog.setPositiveButton(R.string.common_ok, null)
        dialog.show()
    }


}
