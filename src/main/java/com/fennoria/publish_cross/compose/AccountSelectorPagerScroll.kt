package com.fennoria.publish_cross.compose

import app.actions.o0_2

suspend fun o0_2.toggleScrollPagerPage() {
    val currentPage = this.k()
    // Any page other than zero goes to zero, assuming two pages.
    val nextPage = if (currentPage == 0) 1 else 0
    this.g(nextPage)
}

suspend fun o0_2.scrollPagerToSecondPage() {
    g(1)
}

suspend fun o0_2.scrollPagerToFirstPage() {
    g(0)
}
