/*
 * Orders files by createdAt in descending order, so the larger createdAt sorts first.
 */
package com.fennoria.timeline_renderer_impl

import misskey4j.entity.File

class MisskeyNameLineComparator<T> : Comparator<File> {
    override fun compare(first: File, second: File): Int {
        return compareValues(second.createdAt, first.createdAt)
    }
}
