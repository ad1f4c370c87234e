/*
 * Decodes animated PNG files for Coil 3 through ApngDrawable. The nested Factory inspects the
 * fetched source's file and offers this decoder only for an APNG, returning null otherwise so Coil
 * moves on to its other registered decoders. decode() builds the ApngDrawable from the file,
 * applies the request's repeat count, wraps it in a ScaleDrawable with the request's scale, and
 * returns it with isSampled set to false.
 */
package com.fennoria.core.coil

import android.graphics.drawable.Drawable
import coil3.ImageLoader
import coil3.asImage
import coil3.decode.DecodeResult
import coil3.decode.Decoder
import coil3.decode.ImageSource
import coil3.size.ScaleDrawable
import coil3.fetch.SourceFetchResult
import coil3.gif.repeatCount
import coil3.request.Options
import com.linecorp.apng.ApngDrawable

class AnimatedPngDecoder3WithApngDrawable(
    private val source: ImageSource,
    private val options: Options
) : Decoder {
    class Factory : Decoder.Factory {
        override fun create(
            result: SourceFetchResult,
            options: Options,
            imageLoader: ImageLoader
        ): Decoder? {
            val source = result.source
            // ApngDrawable.isApng works on a file path, so the source is taken through its file.
            val filepath = source.file().toFile().path
            if (ApngDrawable.isApng(filepath)) {
                return AnimatedPngDecoder3WithApngDrawable(source, options)
            }
            return null
        }
    }

    override suspend fun decode(): DecodeResult {
        val drawable = ApngDrawable.decode(source.file().toString())
        val image = wrapDrawable(drawable).asImage()
        return DecodeResult(image, false)
    }

    private fun wrapDrawable(drawable: Drawable): Drawable {
        // Any other drawable type is returned as is, with no repeat count and no ScaleDrawable.
        if (drawable !is ApngDrawable) return drawable
        // 繰り返し回数が指定されている場合のみ反映する
        if (options.repeatCount != -2) {
            val loopCount = options.repeatCount
            // -1 未満は setter で例外となり、-1 の場合は画像自体のループ回数が使われる
            drawable.loopCount = loopCount
        }
        return ScaleDrawable(drawable, options.scale)
    }
}
