/*
 * Plain value holder pairing a numeric id with a screen name and display name.
 */
package com.fennoria.publish_common

data class MentionUser(
    val id:Long,
    val screenName: String,
    val name: String,
)
