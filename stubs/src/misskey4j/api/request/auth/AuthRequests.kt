// Stand-in for the Misskey client library misskey4j (published on JitPack only, not served here): the bodies and
// answers of the older app authentication (POST auth/session/generate and auth/session/userkey), written from
// their callers.
package misskey4j.api.request.auth

import misskey4j.entity.User

/** auth/session/generate: opens a session for the app; the answer holds the page that the user approves. */
class SessionGenerateRequest {
    var appSecret: String? = null
}

class SessionGenerateResponse {
    var token: String? = null
    var url: String? = null
}

/** auth/session/userkey: after the approval, exchanges the session token for the user's access token. */
class SessionUserkeyRequest {
    var appSecret: String? = null
    var token: String? = null
}

class SessionUserkeyResponse {
    var accessToken: String? = null
    var user: User? = null
}
