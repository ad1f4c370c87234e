/*
 * Holds compile-time identifiers for the ad integrations and the remote ad configuration location,
 * for ad-loading code to read. Each banner and interstitial identifier is its own constant, so
 * choosing a slot means picking the matching name.
 */
package com.fennoria.core.api

object AdConst {

    const val APS_APP_KEY = "YOUR_APS_APP_KEY"
    const val AD_CONFIG_URL = "https://config.example/ad_config.json"

    const val APS_SLOT_ID = "YOUR_APS_SLOT_ID"

    const val ADG_LOCATION_ID_FENNORIA = "YOUR_ADG_LOCATION_ID_FENNORIA"
    const val ADG_LOCATION_ID_TAIPANE = "YOUR_ADG_LOCATION_ID_TAIPANE"
    const val ADG_LOCATION_ID_FENNORIA_SEARCH = "YOUR_ADG_LOCATION_ID_FENNORIA_SEARCH"
    const val ADG_LOCATION_ID_TORTAFEN_ANDROID = "YOUR_ADG_LOCATION_ID_TORTAFEN_ANDROID"
    const val ADG_LOCATION_ID_TORTAFEN_IOS = "YOUR_ADG_LOCATION_ID_TORTAFEN_IOS"
    const val ADG_LOCATION_ID_TORTAFEN_ANDROID_PUBLISH = "YOUR_ADG_LOCATION_ID_TORTAFEN_ANDROID_PUBLISH"
    const val ADG_LOCATION_ID_TORTAFEN_IOS_PUBLISH = "YOUR_ADG_LOCATION_ID_TORTAFEN_IOS_PUBLISH"
    const val ADG_LOCATION_ID_BLUEPANE = "YOUR_ADG_LOCATION_ID_BLUEPANE"

    const val ADG_INTERSTITIAL_AD_LOCATION_ID_TEST = "YOUR_ADG_INTERSTITIAL_AD_LOCATION_ID_TEST"
    const val ADG_INTERSTITIAL_AD_LOCATION_ID_TORTAFEN = "YOUR_ADG_INTERSTITIAL_AD_LOCATION_ID_TORTAFEN"

    // AdX - Double Click for Publisher
    const val DOUBLE_CLICK_ADX_UNIT_ID = "YOUR_DOUBLE_CLICK_ADX_UNIT_ID"

    /**
     * Uses val rather than const val because const allows only primitives and String; the array's
     * elements can still be reassigned at runtime.
     */
    val ALLOW_HARDWARE_RENDERING_ANDROID9_MODELS = arrayOf(
        "PH-1",
        "VTR-L29",
    )
}
