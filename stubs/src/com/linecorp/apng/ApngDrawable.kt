// Stand-in for LINE's APNG library (com.linecorp:apng, not served here). A full APNG frame decoder would outgrow
// its callers, so this one tells APNG files apart by their animation-control chunk and shows the file's default
// image, without animating it.
package com.linecorp.apng

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import java.io.DataInputStream
import java.io.File
import java.io.IOException

class ApngDrawable private constructor(bitmap: Bitmap) : BitmapDrawable(null, bitmap) {
    /** How often the animation repeats; -1 keeps the file's own count. */
    var loopCount: Int = -1
        set(value) {
            require(value >= -1) { "loopCount must be -1 or more" }
            field = value
        }

    /** Nothing to animate: the default image stays as it is. */
    fun start() {}

    companion object {
        private val PNG_SIGNATURE = byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10)

        /** True when the file is a PNG with an acTL chunk before its image data. */
        @JvmStatic
        fun isApng(path: String): Boolean = try {
            DataInputStream(File(path).inputStream().buffered()).use { input ->
                val signature = ByteArray(8)
                input.readFully(signature)
                if (!signature.contentEquals(PNG_SIGNATURE)) return false
                while (true) {
                    val length = input.readInt()
                    val type = ByteArray(4).also { input.readFully(it) }.toString(Charsets.US_ASCII)
                    if (type == "acTL") return true
                    if (type == "IDAT" || type == "IEND") return false
                    input.skipBytes(length + 4)
                }
                @Suppress("UNREACHABLE_CODE") false
            }
        } catch (e: IOException) {
            false
        }

        @JvmStatic
        fun decode(path: String): ApngDrawable {
            val bitmap = BitmapFactory.decodeFile(path) ?: throw IOException("not an image: $path")
            return ApngDrawable(bitmap)
        }
    }
}
