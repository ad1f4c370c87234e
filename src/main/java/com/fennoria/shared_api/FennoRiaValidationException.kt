/*
 * Exception type whose only input is the message string it carries.
 */
package com.fennoria.shared_api

class FennoRiaValidationException(message: String) : Exception(message)
