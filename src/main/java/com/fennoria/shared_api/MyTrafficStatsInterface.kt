/*
 * Exposes an OkHttp interceptor function that takes a chain and returns a Response.
 */
package com.fennoria.shared_api

import okhttp3.Interceptor
import okhttp3.Response

interface MyTrafficStatsInterface {
    val interceptor: (Interceptor.Chain) -> Response
}
