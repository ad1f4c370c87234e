/*
 * Lists three pager kinds: initial or following, previous, and gap.
 */
package com.fennoria.shared_core.util

enum class UsedPagerType {
    InitialOrFollowing,
    Previous,
    Gap, // シーケンシャルにリストを繋ぐための内部パラメータ
}
