/*
 * Serializable holder for one URL preview: title, site name, URL, optional icon, description and
 * thumbnail, plus sensitivity and ActivityPub flags.
 */
package com.fennoria.ui_core.repository

import kotlinx.serialization.Serializable

@Serializable
data class MisskeyUrlInfo(
    val title: String,
    val icon: String?,
    val description: String?,
    val thumbnail: String?,
    val sitename: String,
    val sensitive: Boolean,
    val activityPub: Boolean?,
    val url: String,
)
