/*
 * Three status values for auto-update messages, with no behaviour attached.
 */
package com.fennoria.shared_core

enum class AutoUpdateMessageStatus {
    Initial,
    Normal,
    Rewrite,
}
