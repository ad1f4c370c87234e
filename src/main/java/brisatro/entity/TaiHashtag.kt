package brisatro.entity

/**
 * Hashtag information
 */
data class TaiHashtag(

    /**
     * tag
     */
    val tag: String = "",

    /**
     * normalized tag
     */
    val normalizedTag: String = "",
)
