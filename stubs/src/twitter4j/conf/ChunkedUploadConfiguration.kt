// Small working replacement for the chunked media upload settings of the maker's twitter4j (not served), written
// from its callers: a builder for the file, its kind (tweet PNG/JPEG/video, DM video), a progress callback and a
// finalize timeout; the upload runs through the served twitter4j-core's uploadMediaChunked(fileName, stream),
// which sends INIT/APPEND/FINALIZE, and reports the bytes it has read. twitter4j-core sends no media category.
package twitter4j.conf

import twitter4j.Twitter
import twitter4j.UploadedMedia
import java.io.File
import java.io.FilterInputStream
import java.io.InputStream

class ChunkedUploadConfiguration private constructor(
    val file: File,
    val mediaCategory: String,
    val finalizeTimeoutSeconds: Int,
    private val callback: ((Long, Long, Long, String?, Int) -> Unit)?,
) {
    class Builder {
        private var category = "tweet_image"
        private var file: File? = null
        private var callback: ((Long, Long, Long, String?, Int) -> Unit)? = null
        private var timeout = 60

        fun tweetPng() = apply { category = "tweet_image" }
        fun tweetJpeg() = apply { category = "tweet_image" }
        fun tweetVideo() = apply { category = "tweet_video" }
        fun dmVideo() = apply { category = "dm_video" }
        fun from(file: File) = apply { this.file = file }

        /** callback(mediaId, uploadedBytes, totalBytes, finalizeState, percent) */
        fun callback(callback: (id: Long, uploadedBytes: Long, totalBytes: Long, finalizeState: String?, percent: Int) -> Unit) =
            apply { this.callback = callback }

        fun finalizeTimeout(seconds: Int) = apply { timeout = seconds }
        fun build() = ChunkedUploadConfiguration(file ?: throw IllegalStateException("no file"), category, timeout, callback)
    }

    internal fun upload(twitter: Twitter): UploadedMedia {
        val total = file.length()
        var read = 0L
        val uploaded = file.inputStream().use { input ->
            val counting: InputStream = object : FilterInputStream(input) {
                override fun read(b: ByteArray, off: Int, len: Int): Int = super.read(b, off, len).also { n ->
                    if (n > 0) {
                        read += n
                        callback?.invoke(0L, read, total, null, 0)
                    }
                }
            }
            twitter.uploadMediaChunked(file.name, counting)
        }
        callback?.invoke(uploaded.mediaId, total, total, "succeeded", 100)
        return uploaded
    }
}

fun Twitter.uploadMediaChunked(configuration: ChunkedUploadConfiguration): UploadedMedia = configuration.upload(this)
