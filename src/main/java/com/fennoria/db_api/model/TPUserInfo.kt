/*
 * Mutable user record that Twitter and Fediverse user types both copy into, with empty or zero
 * defaults.
 */
package com.fennoria.db_api.model

import com.fennoria.domain.ScreenNameWIN
import com.fennoria.domain.TPEmoji

class TPUserInfo {
    var userId: String = ""
    var fullAcct: String = ""
    var name: String = ""
    var emojis: List<TPEmoji> = listOf()
    var profileUrl: String? = null
    var lastMentionedAt: Long = 0
    var createdAt: Long = 0
    var updatedAt: Long = 0

    val fullAcctAsScreenNameWIN: ScreenNameWIN
        get() {
            val name = fullAcct.substringBefore('@')
            val idOrDomain = fullAcct.substringAfterLast('@', fullAcct)
            return ScreenNameWIN.of(name, idOrDomain)
        }
}
