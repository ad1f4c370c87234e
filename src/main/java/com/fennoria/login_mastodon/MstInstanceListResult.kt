package com.fennoria.login_mastodon

import com.google.gson.annotations.SerializedName as c_2

/**
 * Defaults to an empty list, so a response without instances still yields a usable result.
 */
data class MstInstanceListResult(
    @c_2("instances")
    var instances: List<MstInstanceEntry> = listOf(),
)
