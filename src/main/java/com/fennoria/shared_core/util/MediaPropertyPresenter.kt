package com.fennoria.shared_core.util

import android.content.Context
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.text.format.Formatter
import android.widget.Toast

import androidx.activity.ComponentActivity

import com.fennoria.common.R
import com.fennoria.shared_core.asMainOkHttpClientProvider

import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.net.URI
import java.util.Date

import jp.quasatro.ui.MyAlertDialog
import jp.quasatro.util.MyLog
import jp.quasatro.util.OkHttp3Util
import jp.quasatro.util.StringUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object MediaPropertyPresenter {
    /**
     * Adds one "name: value" line and skips null values; a Date goes through
     * TPDateTimeUtil.formatDateTimeText, anything else uses its string form, e.g. name "width"
     * with 640 gives "width: 640".
     */
    private fun appendTextIfNonNull(builder: StringBuilder, context: Context, name: String, value: Any?) {
        if (value != null) {
            if (value is Date) {
                builder.append("$name: ${TPDateTimeUtil.formatDateTimeText(context, value)}\n")
            } else {
                builder.append("$name: $value\n")
            }
        }
    }

    /**
     * The prefix check is case-sensitive, so a URL starting "HTTP:" falls through to the content
     * URI branch of showImageProperty.
     */
    private fun isHttpOrHttps(url: String) = url.startsWith("http:") || url.startsWith("https:")

    /**
     * Fills mimeType, width and height from BitmapFactory only when either dimension is null, and
     * overwrites any mimeType already set. Decoding consumes the stream, so the same stream cannot
     * be decoded a second time.
     */
    private fun loadSizeFromBitmapInfo(info: GalleryUtil.ContentInfo, inputStream: InputStream) {
        // サイズ未取得の場合は、Bitmapとして取得する
        if (info.width == null || info.height == null) {
            val options = BitmapFactory.Options()
            BitmapFactory.decodeStream(inputStream, null, options)
            info.mimeType = options.outMimeType
            info.width = options.outWidth
            info.height = options.outHeight
        }
    }

    private fun showImagePropertyIn(context: Context, url: String, inputStream: InputStream, info: GalleryUtil.ContentInfo) {
        loadSizeFromBitmapInfo(info, inputStream)

        val builder = MyAlertDialog.Builder(context)
        // The title falls back to the URL's last path segment, then to an empty string.
        builder.setTitle(info.displayName ?: (Uri.parse(url).lastPathSegment ?: ""))

        val message = StringBuilder()

        // Only network URLs are repeated in the body; local sources appear only through the title.
        if (isHttpOrHttps(url)) {
            message.append(url + "\n\n")
        }

        appendTextIfNonNull(message, context, "title", info.title)
        appendTextIfNonNull(message, context, "MimeType", info.mimeType)
        appendTextIfNonNull(message, context, "width", info.width)
        appendTextIfNonNull(message, context, "height", info.height)
        // The byte count is turned into a readable unit string such as kB or MB by the platform
        // Formatter.
        appendTextIfNonNull(message, context, "size", info.size?.let { Formatter.formatFileSize(context, it.toLong()) })
        appendTextIfNonNull(message, context, "date modified", info.dateModified)
        appendTextIfNonNull(message, context, "date added", info.dateAdded)
        appendTextIfNonNull(message, context, "date taken", info.dateTaken)

        builder.setMessage(message)
        builder.setPositiveButton(R.string.common_ok, null)
        builder.show()
    }

    /**
     * Returns silently on a null URL. Only the HTTP branch moves I/O to Dispatchers.IO; the file
     * and content branches open and decode their streams on the caller's dispatcher.
     */
    suspend fun showImageProperty(context: ComponentActivity, url: String?) {
        if (url == null) {
            return
        }

        MyLog.dd("URL[$url]")

        // The client is obtained before the try block, so a failure here is not turned into a
        // toast.
        val okHttpClient = context.asMainOkHttpClientProvider().provideOkHttpClient
        try {
            // For local files the size comes from File.length, and the stream is closed by use
            // only after the dialog has been shown.
            if (url.startsWith("file:///")) {
                val file = File(URI(url))
                FileInputStream(file).use { inputStream ->
                    val info = GalleryUtil.ContentInfo()
                    info.size = file.length()

                    showImagePropertyIn(context, url, inputStream, info)
                }
                return
            }

            if (isHttpOrHttps(url)) {
                // HTTP or HTTPS
                val response = withContext(Dispatchers.IO) {
                    OkHttp3Util.getUrlResponseWithRedirect(okHttpClient, url)
                } ?: run {
                    // A null response is only logged; no toast is shown.
                    MyLog.ee("response is null")
                    return
                }
                // A missing header gives a size of 0. A non-numeric header throws
                // NumberFormatException, which is caught below and shown as a toast.
                val length = response.header("content-length")?.toLong() ?: 0L

                // The response body is read, decoded and closed off the main thread, and a
                // stream over the read bytes is passed on.
                val info = GalleryUtil.ContentInfo()
                info.size = length
                val inputStream = withContext(Dispatchers.IO) {
                    // Buffers the whole body in memory and decodes it here on the IO dispatcher.
                    // width and height are then non-null Ints, so the call inside
                    // showImagePropertyIn skips decoding this already-read stream.
                    response.use { it.body!!.bytes() }.inputStream().also { loadSizeFromBitmapInfo(info, it) }
                }

                showImagePropertyIn(context, url, inputStream, info)
                return
            }

            // otherwise, assume content://
            val contentResolver = context.contentResolver
            val contentUri = Uri.parse(url)
            // If the query returns no dimensions, the stream opened next is decoded in
            // showImagePropertyIn. A null stream throws at the !! and is caught below.
            val info = GalleryUtil.queryContentInfo(contentResolver, contentUri)
            contentResolver.openInputStream(contentUri)!!.use { inputStream ->
                showImagePropertyIn(context, url, inputStream, info)
            }
        } catch (e: Throwable) {
            MyLog.ee(e)

            // Exceptions without a message are only logged.
            e.message?.let {
                Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
            }
        }

    }

    /**
     * Not suspending: setDataSource and every metadata extraction run on the calling thread.
     */
    fun showMovieProperty(context: Context, url: String?) {
        val builder = MyAlertDialog.Builder(context)

        // データソース設定
        val file: File?

        if (url == null) {
            return
        }

        MyLog.dd("URL[$url]")

        val retriever = MediaMetadataRetriever()

        try {
            if (url.startsWith("file:///")) {
                file = File(URI(url))
                retriever.setDataSource(file.absolutePath)
            } else {
                retriever.setDataSource(url, emptyMap())
                file = null
            }
        } catch (e: RuntimeException) {
            MyLog.ee(e)

            Toast.makeText(context, "Cannot get data from $url", Toast.LENGTH_LONG).show()

            // Released here because this early return skips the release at the end.
            retriever.release()
            return
        }

        builder.setTitle("Movie Property")

        val message = StringBuilder()

        // Local files show only their name and, below, their size; other sources show the full URL
        // and no size.
        if (file != null) {
            message.append(file.name + "\n")
        } else {
            message.append(url + "\n")
        }

        if (file != null) {
            message.append("size: " + Formatter.formatFileSize(context, file.length()) + "\n")
        }

        // A missing key is concatenated as the text "null".
        message.append("MimeType: " + retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE) + "\n")
        message.append("bitrate: " + StringUtil.formatBitrate(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)) + "\n")
        message.append("width: " + retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH) + "\n")
        message.append("height: " + retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT) + "\n")
        val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
        if (duration != null) {
            // "0" is shown as unknown; any other value is printed raw in milliseconds, e.g.
            // "12345" gives "duration: 12345 ms".
            if (duration == "0") {
                message.append("duration: unknown\n")
            } else {
                message.append("duration: $duration ms\n")
            }
        }

        val dateStr: String? = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DATE)

        if (dateStr != null) {
            MyLog.dd("date:$dateStr")
            // If formatMoviePropertyDate throws, the error is logged and the date line is left
            // out.
            try {
                message.append("date: ${TPDateTimeUtil.formatMoviePropertyDate(dateStr)}\n")
            } catch (ignore: Exception) {
                MyLog.e(ignore)
            }
        }

        val title = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE)
        if (title != null) {
            message.append("title: $title\n")
        }

        // A missing audio key is shown as "no"; the video and tracks lines have no such fallback.
        val hasAudioStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO) ?: "no"
        message.append("audio: $hasAudioStr\n")
        message.append("video: " + retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO) + "\n")

        message.append("tracks: " + retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_NUM_TRACKS) + "\n")

        // Released before the dialog is shown, since every value has already been copied into the
        // message.
        retriever.release()

        builder.setMessage(message.toString())
        builder.setPositiveButton(R.string.common_ok, null)
        builder.show()
    }
}
