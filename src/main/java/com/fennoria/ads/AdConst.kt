package com.fennoria.ads

/**
 * The const values are inlined into callers at compile time, so any module that reads them must be
 * rebuilt after a change.
 */
object AdConst {
    const val AD_CONFIG_URL = "https://config.example/ad_config.json?dl=1"

    // Amazon Publisher Services
    const val APS_APP_KEY = "YOUR_APS_APP_KEY"
    const val APS_SLOT_ID = "YOUR_APS_SLOT_ID"

    // Double Click for Publishers (ADX)
    const val DOUBLE_CLICK_ADX_UNIT_ID = "YOUR_DOUBLE_CLICK_ADX_UNIT_ID"

    // インタースティシャル広告ロケーションID
    const val ADG_INTERSTITIAL_AD_LOCATION_ID_TEST = "YOUR_ADG_INTERSTITIAL_AD_LOCATION_ID_TEST"
    /**
     * Interstitial IDs are kept apart from the banner location IDs below; only TORTAFEN has a
     * non-test interstitial entry.
     */
    const val ADG_INTERSTITIAL_AD_LOCATION_ID_TORTAFEN = "YOUR_ADG_INTERSTITIAL_AD_LOCATION_ID_TORTAFEN"

    // 広告ロケーションID
    const val ADG_LOCATION_ID_BLUEPANE = "YOUR_ADG_LOCATION_ID_BLUEPANE"
    const val ADG_LOCATION_ID_TAIPANE = "YOUR_ADG_LOCATION_ID_TAIPANE"
    const val ADG_LOCATION_ID_FENNORIA = "YOUR_ADG_LOCATION_ID_FENNORIA"
    /**
     * Search gets its own location ID, separate from the main FENNORIA one.
     */
    const val ADG_LOCATION_ID_FENNORIA_SEARCH = "YOUR_ADG_LOCATION_ID_FENNORIA_SEARCH"
    const val ADG_LOCATION_ID_TORTAFEN = "YOUR_ADG_LOCATION_ID_TORTAFEN"

    // Android 9 でハードウェアレンダリングを許可する機種
    @Suppress("SpellCheckingInspection")
    val ALLOW_HARDWARE_RENDERING_ANDROID9_MODELS =
        arrayOf(
            "PH-1",
            "VTR-L29",
        )
}
