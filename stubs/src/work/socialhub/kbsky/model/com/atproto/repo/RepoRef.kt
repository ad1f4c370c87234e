// Small replacement for kbsky's account reference (com.atproto.admin.defs#repoRef), the subject of an account
// report, which the served kbsky (0.3.0) lacks.
package work.socialhub.kbsky.model.com.atproto.repo

class RepoRef(var did: String) {
    companion object {
        const val TYPE = "com.atproto.admin.defs#repoRef"
    }
}
