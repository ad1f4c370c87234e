/*
 * Decodes a file-backed image source as an APNG into a Coil image, and supplies a factory that
 * claims a source only when its file checks as APNG. Coil calls Factory.create for each fetched
 * source, and a non-null decoder's decode() builds the drawable from the file path and then passes
 * it through wrapDrawable.
 */
package com.fennoria.android_main

import android.graphics.drawable.Drawable
import coil3.ImageLoader
import coil3.asImage
import coil3.decode.DecodeResult
import coil3.decode.Decoder
import coil3.decode.ImageSource
import coil3.fetch.SourceFetchResult
import coil3.request.Options
import com.linecorp.apng.ApngDrawable
import com.linecorp.apng.decoder.Apng
import com.linecorp.apng.decoder.ApngException
import java.io.BufferedInputStream
import java.io.File

class AnimatedPngDecoder3WithApngDrawable(
    private val source: ImageSource,
    private val options: Options
) : Decoder {
    private fun Drawable.wrapDrawable(): Drawable {
        if (this !is ApngDrawable) return this
        // The loop count is replaced only when yb.g_2.a(options) returns something other than -2;
        // otherwise the drawable keeps its own.
        if (yb.g_2.a(options) != -2) {
            loopCount = yb.g_2.a(options)
        }
        return jc.g_2(this, options.scale)
    }

    override suspend fun decode(): DecodeResult {
        val drawable = ApngDrawable.decode(source.file().toString())
        val wrapperDrawable = drawable.wrapDrawable()

        return DecodeResult(image = wrapperDrawable.asImage(), isSampled = false)
    }

    class Factory : Decoder.Factory {
        // Only APNG files are handled by this decoder
        override fun create(
            result: SourceFetchResult,
            options: Options,
            imageLoader: ImageLoader
        ): Decoder? {
            val source = result.source
            val path = source.file().toFile().path
            // Any failure while opening or reading the file counts as not APNG, and an
            // ApngException during the check also gives false, so both paths end in null.
            val notApng = try {
                !BufferedInputStream(File(path).inputStream()).use {
                    try {
                        Apng.isApng(it)
                    } catch (e: ApngException) {
                        false
                    }
                }
            } catch (e: Exception) {
                true
            }
            return if (!notApng) AnimatedPngDecoder3WithApngDrawable(source, options) else null
        }
    }
}
