/*
 * Immutable reaction value: name, count, own-selection flag, and two optional URLs.
 */
package com.fennoria.core.api

data class ReactionData(val name: String, val count: Int, val me: Boolean, val url: String? = null, val staticUrl: String? = null)
