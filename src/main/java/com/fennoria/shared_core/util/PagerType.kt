/*
 * Kinds of page load: first or next page, previous page or gap.
 */
package com.fennoria.shared_core.util

enum class PagerType {
    InitialOrFollowing, // 初回ロードまたは次のページ
    PreviousOrGap,       // 前のページまたはギャップ
    Unknown
}
