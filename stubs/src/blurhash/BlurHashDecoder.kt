// Small working replacement for the BlurHash decoder that the timeline's picture area names as
// blurhash.BlurHashDecoder (no registry here serves a BlurHash decoder for Android or the JVM): it decodes a
// BlurHash string (base 83: size flag, maximum AC value, DC colour, AC components) into a Bitmap of the asked size,
// or gives null for a string that is not a valid BlurHash.
package blurhash

import android.graphics.Bitmap
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.withSign

object BlurHashDecoder {
    private const val CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz#\$%*+,-.:;=?@[]^_{|}~"

    fun extractBlurHash(blurHash: String?, width: Int, height: Int, punch: Float = 1f): Bitmap? {
        if (blurHash == null || blurHash.length < 6 || width <= 0 || height <= 0) return null
        val sizeFlag = decode83(blurHash, 0, 1) ?: return null
        val numX = sizeFlag % 9 + 1
        val numY = sizeFlag / 9 + 1
        if (blurHash.length != 4 + 2 * numX * numY) return null
        val maxAc = ((decode83(blurHash, 1, 2) ?: return null) + 1) / 166f
        val colors = Array(numX * numY) { i ->
            if (i == 0) {
                val value = decode83(blurHash, 2, 6) ?: return null
                floatArrayOf(srgbToLinear(value shr 16), srgbToLinear((value shr 8) and 255), srgbToLinear(value and 255))
            } else {
                val value = decode83(blurHash, 4 + i * 2, 6 + i * 2) ?: return null
                val scale = maxAc * punch
                floatArrayOf(signedPow2((value / (19 * 19) - 9) / 9f) * scale,
                    signedPow2(((value / 19) % 19 - 9) / 9f) * scale,
                    signedPow2((value % 19 - 9) / 9f) * scale)
            }
        }
        val pixels = IntArray(width * height)
        for (y in 0 until height) {
            for (x in 0 until width) {
                var r = 0f; var g = 0f; var b = 0f
                for (j in 0 until numY) {
                    for (i in 0 until numX) {
                        val basis = (cos(PI * x * i / width) * cos(PI * y * j / height)).toFloat()
                        val color = colors[i + j * numX]
                        r += color[0] * basis; g += color[1] * basis; b += color[2] * basis
                    }
                }
                pixels[x + y * width] = (0xFF shl 24) or (linearToSrgb(r) shl 16) or (linearToSrgb(g) shl 8) or linearToSrgb(b)
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
    }

    private fun decode83(text: String, from: Int, to: Int): Int? {
        var result = 0
        for (index in from until to) {
            val digit = CHARS.indexOf(text[index])
            if (digit < 0) return null
            result = result * 83 + digit
        }
        return result
    }

    private fun srgbToLinear(value: Int): Float {
        val v = value / 255f
        return if (v <= 0.04045f) v / 12.92f else ((v + 0.055f) / 1.055f).pow(2.4f)
    }

    private fun linearToSrgb(value: Float): Int {
        val v = value.coerceIn(0f, 1f)
        return if (v <= 0.0031308f) (v * 12.92f * 255 + 0.5f).toInt() else ((1.055f * v.pow(1 / 2.4f) - 0.055f) * 255 + 0.5f).toInt()
    }

    private fun signedPow2(value: Float): Float = (value * value).withSign(value)
}
