/*
 * Acts as one function object whose behavior is picked by kind: kind 0 passes the argument to
 * MisskeyOAuthProcessor.configureJson, and any other kind parses it as a language tag.
 */
package com.fennoria.login_fediverse.misskey

import java.util.Locale

class LocaleOrOAuthMapper(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(request: Any?): Any? {
        return when (kind) {
            0 -> {
                MisskeyOAuthProcessor.configureJson(request as wr.f_2)
            }
            else -> {
                val languageTag = request as String
                val locale = Locale.forLanguageTag(languageTag)
                // An ill-formed tag such as "en_US" resolves to "und"; the warning only goes to
                // stderr and the locale is still passed on.
                if (locale.toLanguageTag() == "und") {
                    System.err.println(
                        "The language tag $languageTag is not well-formed. Locale is resolved to Undetermined. Note that underscore '_' is not a valid subtag delimiter and must be replaced with '-'."
                    )
                }
                r3.b_2(locale)
            }
        }
    }
}
