/*
 * Three states that an auto-update message status can take.
 */
package com.fennoria.android_core

enum class AutoUpdateMessageStatus {
    Initial, Normal, Rewrite
}
