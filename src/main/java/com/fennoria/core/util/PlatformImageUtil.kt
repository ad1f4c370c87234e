package com.fennoria.core.util

import android.graphics.BitmapFactory

/**
 * Image file facts that the shared (Compose) code asks the platform for. Written from its callers
 * (the media description dialogs of publish_common), which show an attached image's pixel size.
 */
object PlatformImageUtil {

    /**
     * Reads only the header of the image file at [path]: (width, height), or null when the file is
     * missing or not a decodable image.
     */
    fun getImageSize(path: String): Pair<Int, Int>? {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null
        }
        return Pair(options.outWidth, options.outHeight)
    }
}
