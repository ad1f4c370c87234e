/*
 * Provides a suspend action for long-pressing a quote whose body is empty, so invoking it has no
 * effect.
 */
package com.fennoria.pf_bsky.timeline

internal class OnLongClickQuoteAction {
    // 引用の長押しでは何もしない
    suspend operator fun invoke() {
    }
}
