/*
 * Turns a TaittsuuException into a dialog result. The dialog text is a failure message, followed
 * by the exception's own message after a separator line when that message is non-null.
 */
package com.fennoria.core_taittsuu

import android.content.Context

import com.fennoria.android_shared_api.ExceptionToMessageConverter
import com.fennoria.public_resource.R

import jp.quasatro.util.MyLog

import brisatro.TaittsuuException

class TaittsuuExceptionToMessageConverter {
    fun convert(context: Context?, e: TaittsuuException?): ExceptionToMessageConverter.Result {
        // Logs a warning only when both the exception and the context are present. With a null
        // context, the literal fallback text is used.
        if (e != null && context != null) {
            MyLog.ww("" + MyLog.callerMethodName, e)
        }
        val message = StringBuilder()
        message.append(context?.getString(R.string.common_failed_message) ?: "Failed...")
        val errorMessage = e?.message
        if (errorMessage != null) {
            message.append("\n---\n")
            message.append(errorMessage)
        }
        return ExceptionToMessageConverter.Result.Dialog(message)
    }

    companion object
}
