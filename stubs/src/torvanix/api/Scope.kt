// Stand-in for the Mastodon client library `torvanix` (outside code that no registry serves): the OAuth
// scopes that an app asks for.
package torvanix.api

class Scope(vararg val names: Name) {
    enum class Name(val value: String) {
        READ("read"), WRITE("write"), FOLLOW("follow"), PUSH("push"), ALL("read write follow push")
    }

    override fun toString(): String = names.joinToString(" ") { it.value }
}
