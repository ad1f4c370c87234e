// Stand-in for the Misskey client library misskey4j (published on JitPack only, not served here): a small working
// replacement written from its callers. The drive file of drive/files/create, read with Gson.
package misskey4j.api.response.files

class FilesCreateResponse {
    var id: String = ""
    var name: String = ""
    var type: String = ""
    var url: String? = null
    var isSensitive: Boolean = false
    var comment: String? = null
}
