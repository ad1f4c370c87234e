package enums

import g2.t_2
import l2.a_2

// Width goes into the high 32 bits, height into the low 32 bits
fun createBitmapKey(t: t_2, filenameKey: Int): a_2 =
    a_2(t, (t.a.width.toLong() shl 32) or (t.a.height.toLong() and 4294967295L)).apply {
        // Example: width 2 and height 3 give the key 0x0000000200000003.
        this.h = filenameKey
    }

/**
 * The list wraps the given array without copying it.
 */
fun <E : Enum<E>> of(entries: Array<E>): EnumEntriesList<E> = EnumEntriesList(entries)
