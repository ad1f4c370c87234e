/*
 * Stands in for a User when only a display name, an id, a screen name and a profile image URL are
 * known. Counts and utcOffset read as 0, several flags as false, and banners, status and time zone
 * as null. The remaining members throw IllegalStateException, so callers must read only the
 * members that return a value. The profile image URL is the only state that can change after
 * construction, and every profile image size getter returns it.
 */
package com.fennoria.domain_tw

import java.util.Date

import twitter4j.RateLimitStatus
import twitter4j.Status
import twitter4j.URLEntity
import twitter4j.User

class FakeUserImpl(
    userName: String,
    override val id: Long = -1,
    private val screenName1: String = ""
) : User {
    /**
     * Has no getter, so the value lives in the backing field that the init block sets once.
     */
    override val name: String
    override val screenName: String
        get() = screenName1

    override fun compareTo(user: User?): Int {
        // Ids are compared directly, so the sign holds for any pair of ids.
        // A null user is compared as id 0.
        return id.compareTo(user?.id ?: 0L)
    }

    /**
     * Throws on every read instead of returning a placeholder, as do the other getters here that
     * throw IllegalStateException.
     */
    override val email: String
        get() {
            throw IllegalStateException("Not implemented")
        }
    override val isVerified: Boolean
        get() {
            return false
        }
    override val description: String
        get() {
            throw IllegalStateException("Not implemented")
        }
    override val isContributorsEnabled: Boolean
        get() {
            throw IllegalStateException("Not implemented")
        }
    /**
     * Null until a caller sets it. The original, 400x400, bigger and mini getters all return it
     * unchanged, so one URL serves every size.
     */
    override var profileImageURLHttps: String? = null

    override fun get400x400ProfileImageURLHttps(): String? {
        return profileImageURLHttps
    }
    override val originalProfileImageURLHttps: String?
        get() {
            return profileImageURLHttps
        }
    override val url: String
        get() {
            throw IllegalStateException("Not implemented")
        }
    override val urlEntity: URLEntity
        get() {
            throw IllegalStateException("Not implemented")
        }
    override val descriptionURLEntities: Array<URLEntity>
        get() {
            throw IllegalStateException("Not implemented")
        }
    override val isProtected: Boolean
        get() {
            return false
        }
    override val followersCount: Int
        get() {
            return 0
        }
    override val status: Status?
        get() {
            return null
        }
    override val isDefaultProfile: Boolean
        get() {
            throw IllegalStateException("Not implemented")
        }
    override val isDefaultProfileImage: Boolean
        get() {
            throw IllegalStateException("Not implemented")
        }
    override val isShowAllInlineMedia: Boolean
        get() {
            throw IllegalStateException("Not implemented")
        }
    override val friendsCount: Int
        get() {
            return 0
        }
    override val createdAt: Date?
        get() {
            throw IllegalStateException("Not implemented")
        }
    override val favouritesCount: Int
        get() {
            return 0
        }
    override val utcOffset: Int
        get() {
            return 0
        }
    override val timeZone: String?
        get() {
            return null
        }
    override val lang: String
        get() {
            throw IllegalStateException("Not implemented")
        }
    override val statusesCount: Int
        get() {
            return 0
        }
    override val isGeoEnabled: Boolean
        get() {
            return false
        }
    override val isTranslator: Boolean
        get() {
            return false
        }
    override val listedCount: Int
        get() {
            return 0
        }
    override val isFollowRequestSent: Boolean
        get() {
            return false
        }
    override val withheldInCountries: Array<String>
        get() {
            throw IllegalStateException("Not implemented")
        }
    override fun getBiggerProfileImageURLHttps(): String? {
        return profileImageURLHttps
    }

    override fun getMiniProfileImageURLHttps(): String? {
        return profileImageURLHttps
    }

    override val location: String
        get() {
            throw IllegalStateException("Not implemented")
        }

    /**
     * Every banner getter returns null, whatever the profile image URL is.
     */
    override fun getProfileBannerMobileURL(): String? {
        return null
    }

    override val profileBannerMobileRetinaURL: String?
        get() {
            return null
        }
    override val profileBannerIPadURL: String?
        get() {
            return null
        }
    override val profileBannerIPadRetinaURL: String?
        get() {
            return null
        }
    override val profileBannerURL: String?
        get() {
            return null
        }
    override val profileBannerRetinaURL: String?
        get() {
            return null
        }
    override val profileBanner300x100URL: String?
        get() {
            return null
        }

    override fun getProfileBanner600x200URL(): String? {
        return null
    }

    override fun getProfileBanner1500x500URL(): String? {
        return null
    }

    /**
     * rateLimitStatus and accessLevel throw as well, so this object cannot be used where request
     * metadata is read.
     */
    override val rateLimitStatus: RateLimitStatus?
        get() {
            throw IllegalStateException("Not implemented")
        }
    override val accessLevel: Int
        get() {
            throw IllegalStateException("Not implemented")
        }

    init {
        this.name = userName
    }

    /**
     * The relationship flags return null rather than false, unlike isFollowRequestSent.
     */
    override val followedBy: Boolean?
        get() = null
    override val following: Boolean?
        get() = null
    override val canDm: Boolean?
        get() = null
}
