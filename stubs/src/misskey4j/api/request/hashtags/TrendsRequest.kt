// Stand-in for the Misskey client library misskey4j (published on JitPack only, not served here): the request of
// hashtags/trend, which takes no parameters but the token.
package misskey4j.api.request.hashtags

class TrendsRequest
