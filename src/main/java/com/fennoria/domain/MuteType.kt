/*
 * Selects which MuteConfig list an edit or lookup acts on.
 */
package com.fennoria.domain

enum class MuteType {
    Word,
    App,
    User,
}
