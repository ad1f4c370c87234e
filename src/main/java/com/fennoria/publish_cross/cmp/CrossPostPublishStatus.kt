/*
 * Per-account publish state; new account items start at Waiting.
 */
package com.fennoria.publish_cross.cmp

enum class CrossPostPublishStatus {
    Waiting,
    Publishing,
    Success,
    Error,
}
