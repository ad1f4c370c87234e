package com.fennoria.pf_fediverse.mky_profile

import fw.c0_2

class MkyRoleBadgesComparator<T> : Comparator<c0_2> {
    override fun compare(o1: c0_2, o2: c0_2): Int {
        // Arguments are swapped, so badges sort in descending order of e.
        return compareValues(o2.e, o1.e)
    }
}
