/*
 * Immutable record of one API call: service, method name, elapsed time and count.
 */
package com.fennoria.db_api

import com.fennoria.domain.ServiceType

data class ApiCallInfo(
    val id: Long,
    val serviceType: ServiceType,
    val apiMethodName: String,
    val elapsedTime: Long,
    val count: Int
)
