/*
 * Distinguishes a NewTweet notification icon from all Others.
 */
package com.fennoria.domain

enum class NotificationIconType {
    NewTweet,
    Others,
}
