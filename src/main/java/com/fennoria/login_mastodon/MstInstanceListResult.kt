/*
 * Holds the top-level listing response. instances stays empty when the key is absent.
 */
package com.fennoria.login_mastodon

import com.google.gson.annotations.SerializedName

data class MstInstanceListResult(
    @SerializedName("instances")
    var instances: List<MstInstanceEntry> = listOf(),
)
