/*
 * Three display outcomes of a repost check: show, fold or hide.
 */
package com.fennoria.pf_bsky.timeline

enum class CheckReadRepostResult {
    Show, // 通常表示
    Fold,
    Hide, // 表示しない
}
