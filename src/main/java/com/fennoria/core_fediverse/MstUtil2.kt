/*
 * Helpers for Mastodon-side code that log a MastodonException with its HTTP details, read an
 * account name from a profile path, and collect emoji shortcodes from text with a regex chosen per
 * service type.
 */
package com.fennoria.core_fediverse

import com.fennoria.domain.ServiceType
import com.fennoria.ui_core.util.CoreEmojiUtil2
import jp.quasatro.util.MyLog
import jp.quasatro.util.StringUtil2
import torvanix.api.exception.MastodonException

object MstUtil2 {
    fun ee(e: MastodonException) {
        MyLog.e("${MyLog.callerMethodName} : ${e.message}", e)
        // Only error responses carry protocol, status and body, so the second, detailed log line
        // is written just for them.
        if (e.isErrorResponse) {
            val responseBody = e.responseBody
            val sb = StringBuilder()
            sb.append(MyLog.callerMethodName)
            sb.append(" : ")
            sb.append(
                "protocol=${e.protocol}, code=${e.code}, message=${e.statusMessage}, url=${e.requestUrl}, body=$responseBody"
            )

            MyLog.ee(sb.toString())
        }
    }

    fun extractAccountNameFromPath(url: String): String? {
        return try {
            StringUtil2.extractMatchString("""/@([\w-_]+)$""", url, null)
        } catch (e: Exception) {
            MyLog.ee(e)
            null
        }
    }

    fun extractEmojiShortCodeList(text: String, serviceType: ServiceType): Array<String> {
        // A service type with no emoji regex yields an empty array, never null.
        val matchRegex = CoreEmojiUtil2.getServiceEmojiCodeRegex(serviceType) ?: return arrayOf()
        return StringUtil2.extractMatchStrings(matchRegex, text)
    }
}
