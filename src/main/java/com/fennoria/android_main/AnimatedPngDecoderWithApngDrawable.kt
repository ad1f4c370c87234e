/*
 * Decodes animated PNG images for Coil into an ApngDrawable. The nested Factory checks each
 * fetched source's file and hands APNG files to the decoder, which then reads the whole file from
 * its path.
 */
package com.fennoria.android_main

import coil.ImageLoader
import coil.decode.DecodeResult
import coil.decode.Decoder
import coil.decode.ImageSource
import coil.fetch.SourceResult
import coil.request.Options
import com.linecorp.apng.ApngDrawable
import kotlinx.coroutines.runInterruptible

class AnimatedPngDecoderWithApngDrawable(
    private val source: ImageSource
) : Decoder {

    /**
     * Decoding blocks on file I/O, so it runs interruptibly and a cancelled request can stop the
     * read; isSampled is false because no target size is applied.
     */
    override suspend fun decode(): DecodeResult = runInterruptible {
        DecodeResult(
            drawable = ApngDrawable.decode(source.file().toString()),
            isSampled = false
        )
    }

    class Factory: Decoder.Factory {
        override fun create(
            result: SourceResult,
            options: Options,
            imageLoader: ImageLoader
        ): Decoder? {
            val path = result.source.file().toFile().path
            // Only APNG files are handled here; anything else is left to other decoders
            if (ApngDrawable.isApng(path)) {
                return AnimatedPngDecoderWithApngDrawable(result.source)
            }
            // Returning null lets Coil try the next registered decoder factory.
            return null
        }
    }
}
