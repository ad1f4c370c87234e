package com.fennoria.shared_api

import Bc.D_2
import Bc.w_2

/**
 * Supplies an interceptor used to count network traffic.
 */
interface MyTrafficStatsInterface {
    val interceptor: (w_2.a_2) -> D_2
}
