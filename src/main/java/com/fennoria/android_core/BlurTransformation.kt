package com.fennoria.android_core

import android.content.Context
import android.graphics.Bitmap
import coil.size.Size
import com.fennoria.core_compose.blurBitmap
import coil.transform.Transformation

/**
 * Blurs the image by radius (RenderScript's blur takes 0 to 25) for the Coil 2 requests that
 * CoilUtil builds; BlurTransformation3 does the same for Coil 3.
 */
class BlurTransformation(private val context: Context, private val radius: Float) : Transformation {
    override val cacheKey: String = "BlurTransformation-$radius"

    override suspend fun transform(input: Bitmap, size: Size): Bitmap =
        blurBitmap(context, input, radius.coerceIn(0.1f, 25f))
}
