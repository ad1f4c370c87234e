/*
 * Declares one callback that asks an implementer to reload its status list.
 */
package com.fennoria.pf_api

interface AutoUpdatableFragmentInterface {
    fun reloadStatusList()
}
