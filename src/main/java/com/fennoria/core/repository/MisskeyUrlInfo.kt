/*
 * This is the shape Gson fills from the url endpoint's JSON, and LinkFacetRepository copies only
 * five of its fields.
 */
package com.fennoria.core.repository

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
