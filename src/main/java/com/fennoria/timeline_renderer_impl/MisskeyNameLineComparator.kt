package com.fennoria.timeline_renderer_impl

import misskey4j.entity.File as MisskeyFileEntity

class MisskeyNameLineComparator<T> : Comparator<MisskeyFileEntity> {
    override fun compare(first: MisskeyFileEntity, second: MisskeyFileEntity): Int {
        // Arguments are swapped so newer createdAt sorts first; compareValues orders nulls before
        // non-null values.
        return compareValues(second.createdAt, first.createdAt)
    }
}
