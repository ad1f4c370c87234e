/*
 * Tags each copy option with the profile value it holds.
 */
package com.fennoria.pf_bsky.profile.compose

enum class ProfileCopyContent {
    DISPLAY_NAME_OR_HANDLE,
    HANDLE_FULL,
    HANDLE_SHORT,
    PROFILE_URL,
    PROFILE_URL_WITH_DID
}
