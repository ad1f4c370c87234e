/*
 * Sends blocking HTTP GET and POST requests through Ktor and returns the response body as text,
 * with the status code in the WithResponse variants. Each call creates its own HttpClient, runs
 * the request inside runBlocking, and lets use close the client when the body has been read. A
 * null or empty URL and any thrown exception both give null, so callers can't tell the two apart.
 */
package com.fennoria.core.util

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.HttpMethod
import kotlinx.coroutines.runBlocking

object TPDownloadUtil2 {
    fun downloadString(url: String?, additionalBuilder: (HttpRequestBuilder.() -> Unit)? = null): String? {
        if (url.isNullOrEmpty()) {
            return null
        }
        return try {
            runBlocking {
                HttpClient().use { client ->
                client
                    .get {
                        url(url)
                        // The builder runs after url(url), so it can add headers or parameters and
                        // can even replace the URL.
                        additionalBuilder?.invoke(this)
                    }
                    .body<String>()
                }
            }
        } catch (e: Exception) {
            // Connection errors and body-reading failures all collapse to null here.
            null
        }
    }

    fun downloadStringWithResponse(
        url: String?,
        additionalBuilder: (HttpRequestBuilder.() -> Unit)? = null
    ): DownloadResponse? {
        if (url.isNullOrEmpty()) {
            return null
        }
        return try {
            runBlocking {
                HttpClient().use { client ->
                client
                    .get {
                        url(url)
                        additionalBuilder?.invoke(this)
                    }
                    .let {
                        // The response is read inside use, before the client closes; for a 404 the
                        // status field holds 404 and the body is still read as text.
                        DownloadResponse(
                            it.status.value,
                            it.body<String>()
                        )
                    }
                }
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Unlike postStringWithResponse, the builder comes before body here, so positional callers
     * must follow this order.
     */
    fun postString(
        url: String?,
        additionalBuilder: (HttpRequestBuilder.() -> Unit)? = null,
        body: String? = null,
    ): String? {
        if (url.isNullOrEmpty()) {
            return null
        }
        return try {
            runBlocking {
                HttpClient().use { client ->
                client
                    .post {
                        method = HttpMethod.Post
                        url(url)
                        additionalBuilder?.invoke(this)
                        // setBody runs after the builder, so a non-null body replaces any body the
                        // builder set; with a null body nothing is attached.
                        if (body != null) {
                            setBody(body)
                        }
                    }
                    .body<String>()
                }
            }
        } catch (e: Exception) {
            null
        }
    }

    fun postStringWithResponse(
        url: String?,
        body: String? = null,
        additionalBuilder: (HttpRequestBuilder.() -> Unit)? = null
    ): DownloadResponse? {
        if (url.isNullOrEmpty()) {
            return null
        }
        return try {
            runBlocking {
                HttpClient().use { client ->
                client
                    .post {
                        method = HttpMethod.Post
                        url(url)
                        // As in postString, the builder runs before the body is set.
                        additionalBuilder?.invoke(this)
                        if (body != null) {
                            setBody(body)
                        }
                    }
                    .let {
                        DownloadResponse(
                            it.status.value,
                            it.body<String>()
                        )
                    }
                }
            }
        } catch (e: Exception) {
            null
        }
    }
}
