/*
 * A plain Exception subclass that only carries a message string.
 */
package com.fennoria.core_tw.util

class FetchCountLimitExceededException(message: String) : Exception(message)
