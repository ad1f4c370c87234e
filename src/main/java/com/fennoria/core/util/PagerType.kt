/*
 * Three paging kinds: initial-or-following, previous-or-gap, and Unknown.
 */
package com.fennoria.core.util

enum class PagerType {
    InitialOrFollowing,
    PreviousOrGap,
    Unknown,
    ;
}
