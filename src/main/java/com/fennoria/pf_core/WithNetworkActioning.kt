/*
 * Runs logic and returns its result, adding no work before or after.
 */
package com.fennoria.pf_core

internal suspend fun <T> withNetworkActioning(logic: suspend () -> T): T {
    return logic()
}
