/*
 * Exception subclass that carries only a message string, nothing else.
 */
package com.fennoria.core.api

class FennoRiaValidationException(message: String) : Exception(message)
