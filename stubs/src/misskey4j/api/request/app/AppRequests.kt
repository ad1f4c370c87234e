// Stand-in for the Misskey client library misskey4j (published on JitPack only, not served here): the app
// registration request (POST app/create) and the permissions that an app asks for, written from their callers.
package misskey4j.api.request.app

/** The body of app/create; the answer is the registered app with its secret. */
class CreateAppRequest {
    var name: String? = null
    var description: String? = null
    var callbackUrl: String? = null
    var permission: Array<String>? = null
}

/** The permission names of the Misskey API. */
object Permissions {
    val all: List<String> = listOf(
        "read:account", "write:account", "read:blocks", "write:blocks", "read:drive", "write:drive",
        "read:favorites", "write:favorites", "read:following", "write:following", "read:messaging",
        "write:messaging", "read:mutes", "write:mutes", "write:notes", "read:notifications",
        "write:notifications", "read:reactions", "write:reactions", "write:votes", "read:pages", "write:pages",
        "write:page-likes", "read:page-likes", "read:user-groups", "write:user-groups", "read:channels",
        "write:channels", "read:gallery", "write:gallery", "read:gallery-likes", "write:gallery-likes",
    )
}

/** The registered app (the answer of app/create). */
class App {
    var id: String? = null
    var name: String? = null
    var secret: String? = null
}
