package com.fennoria.pf_fediverse.mky_profile

import misskey4j.entity.User.Role

class MkyRoleBadgesComparator<T> : Comparator<Role> {
    override fun compare(o1: Role, o2: Role): Int {
        // Arguments are swapped, so badges sort in descending order of displayOrder.
        return compareValues(o2.displayOrder, o1.displayOrder)
    }
}
