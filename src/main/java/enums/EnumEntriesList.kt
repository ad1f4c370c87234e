/*
 * Wraps an enum constants array as a read-only, random-access, serializable list. contains and
 * indexOf look up the element by its ordinal and accept only the identical constant, so indexOf
 * answers with the ordinal.
 */
package enums

import com.fennoria.pf_core.PagerLifecycleUtil
import java.io.Serializable
import java.util.RandomAccess

class EnumEntriesList<T : Enum<T>>(private val entries: Array<T>) : AbstractList<T>(), EnumEntries<T>, RandomAccess, Serializable {
    override val size: Int get() = entries.size

    override fun contains(element: T): Boolean {
        // Each ordinal holds exactly one constant, so compare by identity
        val ordinal = element.ordinal
        return wp.l_2.x(ordinal, entries) === element
    }

    override fun get(index: Int): T {
        // Any out-of-range index, negatives included, goes to the thrower with index and size.
        return entries.getOrElse(index) {
            PagerLifecycleUtil.throwIndexOutOfBounds("index: $index, size: ${entries.size}")
        }
    }

    override fun indexOf(element: T): Int {
        val ordinal = element.ordinal
        return if (wp.l_2.x(ordinal, entries) === element) ordinal else -1
    }

    override fun lastIndexOf(element: T): Int = indexOf(element)
}
