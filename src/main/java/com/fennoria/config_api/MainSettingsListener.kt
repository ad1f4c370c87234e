/*
 * Receives a request to open one settings page, given as a SettingsPageType.
 */
package com.fennoria.config_api

interface MainSettingsListener {
    fun onNavigateTo(page: SettingsPageType)
}
