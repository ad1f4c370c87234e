// Stand-in for the Misskey client library misskey4j (published on JitPack only, not served here): the request of
// ap/show, which resolves a remote URI on the account's own instance.
package misskey4j.api.request.ap

class ApShowRequest {
    var uri: String? = null
}
