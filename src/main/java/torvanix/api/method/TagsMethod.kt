package torvanix.api.method

import torvanix.MastodonClient
import torvanix.MastodonRequest
import torvanix.api.entity.Tag

/**
 * Type to implement [Tag] API methods.
 */
class TagsMethod(private val client: MastodonClient) {
    /**
     * Return a tag follow
     *
     * @param id Tag to follow
     * @return Followed Tag
     */
    fun followTag(id: String): MastodonRequest<Tag> {
        // The id is placed into the path unescaped, so it must already be a valid path segment; a
        // slash or question mark would change which endpoint is called.
        val path = "/api/v1/tags/$id/follow"
        return client.createPostRequest<Tag>(path)
    }

    /**
     * Return a tag
     *
     * @param id Tag to view
     * @return Tag
     */
    fun getTag(id: String): MastodonRequest<Tag> {
        val path = "/api/v1/tags/$id"
        // Viewing a tag is the only read here; follow and unfollow both post.
        return client.createGetRequest<Tag>(path)
    }

    /**
     * Return a tag unfollow
     *
     * @param id Tag to unfollow
     * @return Unfollowed Tag
     */
    fun unfollowTag(id: String): MastodonRequest<Tag> {
        // Unfollow is a POST, not a DELETE, and the result still returns the tag.
        val path = "/api/v1/tags/$id/unfollow"
        return client.createPostRequest<Tag>(path)
    }
}
