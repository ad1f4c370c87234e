package brisatro.entity

/**
 * HTMLで取得可能な一部プロフィール情報
 */
data class TaiHtmlProfile(
    val isFollowing: Boolean = false,
    val isFollowed: Boolean = false,
    val followingCount: Int = 0,
    val followersCount: Int = 0,
    val isMuting: Boolean = false,
    val isRtMuting: Boolean = false,
)
