package com.fennoria.domain

/**
 * Timeline font sizes in sp, scaled by the font size setting (a percentage of the standard size, one of
 * [fontSizeList]); [load] applies a new percentage.
 */
object FontSize {

    private const val LIST_TITLE_SIZE_STANDARD = 14f
    private const val LIST_DATE_SIZE_STANDARD = 12f

    /**
     * The percentages that the settings offer.
     */
    val fontSizeList: List<Int> by lazy(::lazyValue)

    @JvmStatic
    fun lazyValue(): List<Int> = listOf(50, 60, 70, 80, 90, 100, 110, 120, 130, 140, 150, 175, 200)

    var listTitleSize: Float = LIST_TITLE_SIZE_STANDARD
        @JvmName("listTitleSizeProperty") get
        private set

    var listDateSize: Float = LIST_DATE_SIZE_STANDARD
        @JvmName("listDateSizeProperty") get
        private set

    /**
     * The scale for Compose text: 1.0 at 100%.
     */
    var composeFontScale: Float = 1f
        @JvmName("composeFontScaleProperty") get
        private set

    // The accessor forms that callers use beside the properties
    fun getListTitleSize(): Float = listTitleSize

    fun getListDateSize(): Float = listDateSize

    fun getComposeFontScale(): Float = composeFontScale

    fun load(percent: Int) {
        composeFontScale = percent / 100f
        listTitleSize = LIST_TITLE_SIZE_STANDARD * composeFontScale
        listDateSize = LIST_DATE_SIZE_STANDARD * composeFontScale
    }
}
