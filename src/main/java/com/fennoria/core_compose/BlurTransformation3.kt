package com.fennoria.core_compose

import android.content.Context
import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import coil3.size.Size
import coil3.transform.Transformation

/**
 * Blurs the image by radius (RenderScript's blur takes 0 to 25) for BlurAsyncImage below Android 12,
 * which has no blur modifier.
 */
class BlurTransformation3(private val context: Context, private val radius: Float) : Transformation() {
    override val cacheKey: String = "BlurTransformation3-$radius"

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        if (radius <= 0f) return input
        return blurBitmap(context, input, radius)
    }
}

/** A blurred copy of input, by RenderScript's blur (radius 0 to 25); Coil 2's and Coil 3's blur transformations share it. */
@Suppress("DEPRECATION")
fun blurBitmap(context: Context, input: Bitmap, radius: Float): Bitmap {
    val output = input.copy(Bitmap.Config.ARGB_8888, true)
    val rs = RenderScript.create(context)
    try {
        val inAllocation = Allocation.createFromBitmap(rs, output)
        val outAllocation = Allocation.createTyped(rs, inAllocation.type)
        ScriptIntrinsicBlur.create(rs, Element.U8_4(rs)).apply {
            setRadius(radius)
            setInput(inAllocation)
            forEach(outAllocation)
        }
        outAllocation.copyTo(output)
    } finally {
        rs.destroy()
    }
    return output
}
