package com.fennoria.android_core.util

import android.content.Context
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.text.format.Formatter
import android.widget.Toast
import androidx.activity.ComponentActivity
import com.fennoria.core.asMainOkHttpClientProvider
import com.fennoria.public_resource.R
import jp.quasatro.ui.MyAlertDialog
import jp.quasatro.util.MyLog
import jp.quasatro.util.OkHttp3Util
import jp.quasatro.util.StringUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.InputStream
import java.net.URI
import java.util.Date

object MediaPropertyPresenter {

    /**
     * Only the scheme prefix is checked, case-sensitively, so "HTTP:" falls through to the content
     * URI branch.
     */
    private fun isHttpOrHttps(url: String): Boolean {
        return url.startsWith("http:") || url.startsWith("https:")
    }

    /**
     * Null values add no line; a Date is formatted through TPDateTimeUtil, and anything else uses
     * its toString.
     */
    private fun appendTextIfNonNull(sb: StringBuilder, context: Context, prefix: String, target: Any?) {
        if (target != null) {
            if (target is Date) {
                sb.append("$prefix: ${TPDateTimeUtil.formatDateTimeText(context, target)}\n")
            } else {
                sb.append("$prefix: $target\n")
            }
        }
    }

    private fun loadSizeFromBitmapInfo(ci: GalleryUtil.ContentInfo, inputStream: InputStream) {
        // Decodes only when a dimension is missing, so a later call after a fill reads nothing
        // from the stream. On a decode error the platform sets outWidth and outHeight to -1, which
        // still count as filled. The mime type is overwritten with the decoder's value.
        if (ci.width == null || ci.height == null) {
            val options = BitmapFactory.Options()
            BitmapFactory.decodeStream(inputStream, null, options).let {
                ci.mimeType = options.outMimeType
                ci.width = options.outWidth
                ci.height = options.outHeight
            }
        }
    }

    private fun showImagePropertyIn(context: Context, urlStr: String, inputStream: InputStream, ci: GalleryUtil.ContentInfo) {
        loadSizeFromBitmapInfo(ci, inputStream)

        val builder = MyAlertDialog.Builder(context)

        // title
        val title = ci.displayName ?: Uri.parse(urlStr).lastPathSegment ?: ""
        builder.setTitle(title)

        // message
        val sb = StringBuilder()
        // The full URL heads the message only for network sources.
        if (isHttpOrHttps(urlStr)) {
            sb.append("$urlStr\n\n")
        }

        appendTextIfNonNull(sb, context, "title", ci.title)
        appendTextIfNonNull(sb, context, "MimeType", ci.mimeType)
        appendTextIfNonNull(sb, context, "width", ci.width)
        appendTextIfNonNull(sb, context, "height", ci.height)
        // Size is turned into a readable string before appending; a 0 from a missing
        // content-length is still shown.
        ci.size?.let {
            appendTextIfNonNull(sb, context, "size", Formatter.formatFileSize(context, it))
        }
        appendTextIfNonNull(sb, context, "date modified", ci.dateModified)
        appendTextIfNonNull(sb, context, "date added", ci.dateAdded)
        appendTextIfNonNull(sb, context, "date taken", ci.dateTaken)

        builder.setMessage(sb)

        // buttons
        builder.setPositiveButton(R.string.common_ok, null)
        builder.show()
    }

    suspend fun showImageProperty(helpers: ComponentActivity, urlStr: String?) {
        if (urlStr == null) return

        MyLog.dd("URL[$urlStr]")

        val httpClient = helpers.asMainOkHttpClientProvider().provideOkHttpClient
        try {
            if (urlStr.startsWith("file:///")) {
                // file
                val file = File(URI(urlStr))
                file.inputStream().use {
                    GalleryUtil.ContentInfo().apply {
                        // For a file only the size is known up front; dimensions and mime type
                        // come from decoding in showImagePropertyIn.
                        size = file.length()
                        showImagePropertyIn(helpers, urlStr, it, this)
                    }
                }
            } else {
                if (isHttpOrHttps(urlStr)) {
                    // http connection

                    // check url response
                    val response = withContext(Dispatchers.IO) {
                        OkHttp3Util.getUrlResponseWithRedirect(httpClient, urlStr)
                    }
                    if (response == null) {
                        MyLog.ee("response is null")
                        return
                    }
                    // A missing header gives 0; a non-numeric one throws NumberFormatException,
                    // which the outer catch shows as a toast.
                    val contentLength = response.header("content-length")?.toLong() ?: 0L

                    // create ContentInfo from UrlResponse
                    response.body!!.use { body ->
                        body.byteStream().let {
                            GalleryUtil.ContentInfo().apply {
                                size = contentLength
                                // Decoding reads from the network, so it runs on the IO dispatcher
                                // first. Once width and height are set, the call inside
                                // showImagePropertyIn does not decode again on the caller's
                                // thread.
                                withContext(Dispatchers.IO) { loadSizeFromBitmapInfo(this@apply, it) }
                                showImagePropertyIn(helpers, urlStr, it, this)
                            }
                        }
                    }
                } else {
                    // content uri
                    val contentUri = Uri.parse(urlStr)
                    val cr = helpers.contentResolver
                    val ci = GalleryUtil.queryContentInfo(cr, contentUri)

                    // The fields come from the resolver query, and decoding only fills dimensions
                    // that the query left null. A null stream makes !! throw into the catch.
                    cr.openInputStream(contentUri).use {
                        showImagePropertyIn(helpers, urlStr, it!!, ci)
                    }
                }
            }
        } catch (e: Throwable) {
            MyLog.ee(e)
            // Throwable also catches coroutine cancellation; a toast appears only when the error
            // has a message.
            if (e.message != null) {
                Toast.makeText(helpers, e.message ?: "", Toast.LENGTH_SHORT).show()
            }
        }
    }

    fun showMovieProperty(context: Context, urlStr: String?) {
        val builder = MyAlertDialog.Builder(context)

        if (urlStr == null) return

        MyLog.dd("URL[$urlStr]")

        val retriever = MediaMetadataRetriever()

        val file = try {
            if (urlStr.startsWith("file:///")) {
                // file mode
                val file = File(URI(urlStr))
                retriever.setDataSource(file.absolutePath)
                file
            } else {
                // non file mode
                retriever.setDataSource(urlStr, emptyMap<String, String>())
                null
            }
        } catch (e: RuntimeException) {
            MyLog.ee(e)
            Toast.makeText(context, "Cannot get data from $urlStr", Toast.LENGTH_LONG).show()
            retriever.release()
            return
        }

        builder.setTitle("Movie Property")
        val sb = StringBuilder()
        if (file != null) {
            sb.append("${file.name}\n")
        } else {
            sb.append("$urlStr\n")
        }

        if (file != null) {
            sb.append("size: ${Formatter.formatFileSize(context, file.length())}\n")
        }
        sb.append("MimeType: ${retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE)}\n")
        sb.append("bitrate: " + StringUtil.formatBitrate(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)) + "\n")
        sb.append("width: ${retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)}\n")
        sb.append("height: ${retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)}\n")
        val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
        if (duration != null) {
            // A null duration omits the line, and "0" is shown as unknown rather than as 0 ms.
            if (duration == "0") {
                sb.append("duration: unknown\n")
            } else {
                sb.append("duration: $duration ms\n")
            }
        }

        // date
        val date = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DATE)
        if (date != null) {
            MyLog.dd("date:$date")
            // An unparsable date is logged and its line is skipped, so the dialog still opens.
            try {
                val dateStr = TPDateTimeUtil.formatMoviePropertyDate(date)
                sb.append("date: $dateStr\n")
            } catch (e: Exception) {
                MyLog.e(e)
            }
        }

        // title
        val title = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE)
        if (title != null) {
            sb.append("title: $title\n")
        }

        // Audio
        val audio = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO)
        // A null has-audio value prints "no", while null video and track values print the text
        // null.
        sb.append("audio: ${audio ?: "no"}\n")

        // Video
        val video = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO)
        sb.append("video: $video\n")

        // tracks
        val tracks = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_NUM_TRACKS)
        sb.append("tracks: $tracks\n")

        // Release
        retriever.release()

        builder.setMessage(sb.toString())

        builder.setPositiveButton(R.string.common_ok, null)
        builder.show()
    }
}
