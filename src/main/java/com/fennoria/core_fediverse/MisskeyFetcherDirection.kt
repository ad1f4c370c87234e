/*
 * Lists the three directions a Misskey timeline fetch can be given.
 */
package com.fennoria.core_fediverse

enum class MisskeyFetcherDirection {
    FromLatest,
    FromContinued,
    Auto,
}
