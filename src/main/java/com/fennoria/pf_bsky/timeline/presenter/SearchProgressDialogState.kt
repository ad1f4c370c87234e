/*
 * Wraps an optional pair of ints as the state of a search progress dialog.
 */
package com.fennoria.pf_bsky.timeline.presenter

internal data class SearchProgressDialogState(val searchProgress: Pair<Int, Int>?)
