/*
 * An icon given either as a resource id or as a URL.
 */
package com.fennoria.shared_core.universal_post

sealed class IconResOrUrl {
    data class IconRes(val resId: Int) : IconResOrUrl()
    data class IconUrl(val url: String) : IconResOrUrl()
}
