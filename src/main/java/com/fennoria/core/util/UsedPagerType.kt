/*
 * Three pager kinds: initial-or-following, previous, and gap.
 */
package com.fennoria.core.util

enum class UsedPagerType {
    InitialOrFollowing,
    Previous,
    Gap;
}
