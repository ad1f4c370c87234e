/*
 * Holds cache file names for server lists, plus a shared Gson and OkHttp client builder.
 */
package com.fennoria.core_fediverse

import com.google.gson.Gson

object MkyConstants {

    const val CALCKEY_SERVERS_LIST_LOCAL_CACHE_FILENAME_ALL = "calckey_servers_list_all.json"
    const val CALCKEY_SERVERS_LIST_LOCAL_CACHE_FILENAME_SAME_LANGUAGE = "calckey_servers_list_same_language.json"
    const val MISSKEY_SERVERS_LIST_LOCAL_CACHE_FILENAME_ALL = "misskey_servers_list_all.json"
    const val MISSKEY_SERVERS_LIST_LOCAL_CACHE_FILENAME_SAME_LANGUAGE = "misskey_servers_list_same_language.json"

    /**
     * A var, so any code can swap the shared instance.
     */
    var sGson = Gson()

    /**
     * Built on first access; the !! throws NullPointerException then if getBuilder returns null.
     */
    val sOkHttpClientBuilder by lazy {
        MstOkHttpClientBuilder.getBuilder()!!
    }

}
