/*
 * Pairs a resolved media URL with an optional error message.
 */
package com.fennoria.mediaurldispatcher_api

data class ActualUrlWithErrorMessage(val actualUrl: String?, val errorMessage: String? = null)
