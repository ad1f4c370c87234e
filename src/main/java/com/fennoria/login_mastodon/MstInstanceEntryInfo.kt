package com.fennoria.login_mastodon

import com.google.gson.annotations.SerializedName as c_2

/**
 * Nested info object; it is null on the entry when the response omits it.
 */
data class MstInstanceEntryInfo(
    @c_2("short_description")
    var short_description: String? = ""
)
