/*
 * Open exception for authentication failures that carries a message and an optional cause.
 */
package com.fennoria.domain

open class ServiceAuthenticationException(message: String, cause: Throwable? = null) : Exception(message, cause)
