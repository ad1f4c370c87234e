/*
 * Names three pager kinds: initial or following, previous, and gap.
 */
package com.fennoria.domain

enum class UsedPagerType {
    InitialOrFollowing,
    Previous,
    Gap
}
