/*
 * Encodes a range of a character sequence to bytes in the encoder's charset. Strings go through
 * String.getBytes; other sequences go through the encoder, and the result buffer's array is
 * returned as is only when it holds exactly the encoded bytes.
 */
package charset

import java.nio.CharBuffer
import java.nio.charset.CharsetEncoder

fun CharsetEncoder.encodeToBytes(
    sequence: CharSequence,
    startIndex: Int,
    endIndex: Int,
): ByteArray {
    if (sequence is String) {
        // A whole string is encoded without a substring copy.
        if (startIndex == 0 && endIndex == sequence.length) {
            return (sequence as java.lang.String).getBytes(charset())
        }
        return (sequence.substring(startIndex, endIndex) as java.lang.String).getBytes(charset())
    }
    val byteBuffer = encode(CharBuffer.wrap(sequence, startIndex, endIndex))
    // Reuse the backing array only when it holds exactly the encoded bytes
    val byteArray = if (byteBuffer.hasArray() && byteBuffer.arrayOffset() == 0) {
        val array = byteBuffer.array()
        if (array.size == byteBuffer.remaining()) {
            array
        } else null
    } else null
    return byteArray ?: ByteArray(byteBuffer.remaining()).also { byteBuffer.get(it) }
}
