package com.fennoria.android_core

import android.content.Context
import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import coil.size.Size
import coil.transform.Transformation

/**
 * Blurs the image by radius (RenderScript's blur takes 0 to 25) for the Coil 2 requests that
 * CoilUtil builds; BlurTransformation3 does the same for Coil 3.
 */
class BlurTransformation(private val context: Context, private val radius: Float) : Transformation {
    override val cacheKey: String = "BlurTransformation-$radius"

    @Suppress("DEPRECATION")
    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val output = input.copy(Bitmap.Config.ARGB_8888, true)
        val rs = RenderScript.create(context)
        try {
            val inAllocation = Allocation.createFromBitmap(rs, output)
            val outAllocation = Allocation.createTyped(rs, inAllocation.type)
            ScriptIntrinsicBlur.create(rs, Element.U8_4(rs)).apply {
                setRadius(radius.coerceIn(0.1f, 25f))
                setInput(inAllocation)
                forEach(outAllocation)
            }
            outAllocation.copyTo(output)
        } finally {
            rs.destroy()
        }
        return output
    }
}
