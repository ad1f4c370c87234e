package jp.quasatro.util

// Forms that also run where the JDK's own (MatchGroup.range, Collection.removeIf) are missing

val MatchGroup.rangeCompat: IntRange
    get() = range

fun <T> MutableCollection<T>.removeIfCompat(predicate: (T) -> Boolean): Boolean = removeAll(predicate)
