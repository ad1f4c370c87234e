/*
 * Describes attached media by optional description, path, URI string and whether it is a video.
 */
package com.fennoria.domain

interface AttachedMediaInterface {
    val description: String?
    fun fullPath(): String?
    fun isVideo(): Boolean
    fun fullPathUri(): String
}
