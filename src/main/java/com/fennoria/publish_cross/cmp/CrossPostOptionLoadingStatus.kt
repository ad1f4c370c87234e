/*
 * Tracks whether an account's posting options are loading, loaded or failed.
 */
package com.fennoria.publish_cross.cmp

enum class CrossPostOptionLoadingStatus {
    Loading,
    Success,
    Error,
}
