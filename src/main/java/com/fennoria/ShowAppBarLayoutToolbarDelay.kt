/*
 * Suspends 200 ms when smoothScroll is set, otherwise 10 ms, then calls mySetTitle.
 */
package com.fennoria

import kotlinx.coroutines.delay

suspend fun FennoRia.showAppBarLayoutToolbarDelay(smoothScroll: Boolean) {

    delay(if (smoothScroll) 200 else 10)

    mySetTitle()
}
