/*
 * Requires implementers to expose a read-only UniversalPost.
 */
package com.fennoria.core.universal_post

interface PreviewPostInterface {
    val post: UniversalPost
}
