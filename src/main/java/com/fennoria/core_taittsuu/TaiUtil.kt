/*
 * Logs Taittsuu exceptions prefixed with the calling method's name. It also resets the shared
 * OkHttp builder's interceptors to just the app's traffic interceptor.
 */
package com.fennoria.core_taittsuu

import com.fennoria.android_shared_api.AppBaseInterface
import jp.quasatro.util.MyContext
import jp.quasatro.util.MyLog
import brisatro.TaittsuuException

object TaiUtil {
    fun ee(ex: TaittsuuException) {
        MyLog.e(MyLog.callerMethodName + " : " + ex.message, ex)
    }

    fun initializeOkHttpClientBuilderInterceptors() {
        // Clearing both lists first stops repeated calls from stacking interceptors. The
        // application context must implement AppBaseInterface, or the cast throws.
        TaiConstants.sOkHttpClientBuilder.networkInterceptors().clear()
        TaiConstants.sOkHttpClientBuilder.interceptors().clear()
        TaiConstants.sOkHttpClientBuilder.addInterceptor(
            (MyContext.getContext().applicationContext as AppBaseInterface).myTrafficInterceptor.interceptor
        )
    }
}
