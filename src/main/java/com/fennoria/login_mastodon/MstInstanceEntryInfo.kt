/*
 * Holds the nested info object of an instance entry, with only the short description mapped.
 */
package com.fennoria.login_mastodon

import com.google.gson.annotations.SerializedName

data class MstInstanceEntryInfo(
    @SerializedName("short_description")
    var short_description: String? = ""
)
