/*
 * Pairs a download's status code with its content text, which may be null.
 */
package com.fennoria.core.util

data class DownloadResponse(val statusCode: Int, val content: String?)
