/*
 * Stages of the cross-post screen, from initializing to publishing.
 */
package com.fennoria.publish_cross.cmp

enum class CrossPostMode {
    Initializing,
    Edit,
    Option,
    Publishing,
}
