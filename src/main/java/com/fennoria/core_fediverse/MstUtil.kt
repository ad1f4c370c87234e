/*
 * Extracts account names and status IDs from URI paths, and installs the app's traffic interceptor
 * on the shared OkHttp builder. The path parsers log any exception and return null.
 */
package com.fennoria.core_fediverse

import android.net.Uri
import com.fennoria.android_shared_api.AppBaseInterface
import com.fennoria.domain.ServiceType
import okhttp3.Interceptor
import okhttp3.Response
import jp.quasatro.util.MyContext
import jp.quasatro.util.MyLog
import jp.quasatro.util.StringUtil
import jp.quasatro.util.StringUtil2

object MstUtil {
    fun extractAccountNameFromPath(uri: Uri): String? {
        @Suppress("TooGenericExceptionCaught")
        try {
            // The $ anchor means /@user matches but /@user/123 does not.
            return StringUtil.extractMatchString("/@([\\w-_]+)$", uri.path, null)
        } catch (e: Exception) {
            MyLog.ee(e)
            return null
        }
    }

    @Deprecated("use MstUtil2.extractEmojiShortCodeList")
    fun extractEmojiShortCodeList(text: String, type: ServiceType): Array<String> {
        return MstUtil2.extractEmojiShortCodeList(text, type)
    }

    fun extractStatusIdFromPath(uri: Uri): String? {
        @Suppress("TooGenericExceptionCaught")
        try {
            // Expects /@name/id at the end of the path, for example /@user/109, and passes 1 to
            // select the id group.
            return StringUtil2.extractMatchString("/@[\\w-_]+/([0-9a-zA-Z-_]+)$", uri.path, null, 1)
        } catch (e: Exception) {
            MyLog.ee(e)
            return null
        }
    }

    fun initializeOkHttpClientBuilderInterceptors() {
        // Both lists are cleared first, so repeated calls do not stack copies of the interceptor.
        // The application context must implement AppBaseInterface.
        MstConstants.sOkHttpClientBuilder.networkInterceptors().clear()
        MstConstants.sOkHttpClientBuilder.interceptors().clear()

        val interceptor = (MyContext.context.applicationContext as AppBaseInterface)
            .myTrafficInterceptor.interceptor
        MstConstants.sOkHttpClientBuilder.interceptors().add(object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response = interceptor(chain)
        })
    }
}
