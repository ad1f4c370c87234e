package jp.quasatro.util

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

object OkHttp3Util {

    /**
     * Requests a URL, following redirects as the client does. The successful response is left open for the
     * caller to read its body; null when the request fails or the status is not 2xx.
     */
    fun getUrlResponseWithRedirect(client: OkHttpClient, url: String): Response? {
        return try {
            val response = client.newCall(Request.Builder().url(url).build()).execute()
            if (response.isSuccessful) response else {
                MyLog.ww("request failed: [${response.code}] [$url]")
                response.close()
                null
            }
        } catch (e: Exception) {
            MyLog.ee("request failed: [$url]", e)
            null
        }
    }
}
