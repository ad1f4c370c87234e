/*
 * Lists the three outcomes a renote check can give: Show, Fold or Hide.
 */
package com.fennoria.pf_fediverse.mky_timeline

enum class CheckReadRenoteResult {
    Show,
    Fold,
    Hide,
}
