/*
 * Mutable holder for a token, a session and a user config, each null until set.
 */
package app.model2

import account.MisskeyUser
import session.Session

class SessionHolder {
    var token: String? = null
    var session: Session? = null
    var config: MisskeyUser? = null
}
