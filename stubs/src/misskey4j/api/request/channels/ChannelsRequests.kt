// Stand-in for the Misskey client library misskey4j (published on JitPack only, not served here): a small working
// replacement written from its callers. The parameters of the channels calls, sent as the JSON body (null fields are left out).
package misskey4j.api.request.channels

/** The channels that the account follows (channels/followed). */
class ChannelsRequest {
    var limit: Int? = null
}

class ChannelsSearchRequest {
    var query: String? = null
    var limit: Int? = null
}

class ChannelsFeaturedRequest
