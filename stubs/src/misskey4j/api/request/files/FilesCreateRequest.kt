// Stand-in for the Misskey client library misskey4j (published on JitPack only, not served here): a small working
// replacement written from its callers. The upload of one drive file (sent as multipart form data).
package misskey4j.api.request.files

import java.io.File

class FilesCreateRequest {
    var file: File? = null
    var bytes: ByteArray? = null
    var name: String? = null
    var comment: String? = null
    var isSensitive: Boolean? = null
    var force: Boolean? = null
    var folderId: String? = null

    class FilesCreateRequestBuilder {
        private val r = FilesCreateRequest()
        fun file(v: File?) = apply { r.file = v }
        fun bytes(v: ByteArray?) = apply { r.bytes = v }
        fun name(v: String?) = apply { r.name = v }
        fun comment(v: String?) = apply { r.comment = v }
        fun isSensitive(v: Boolean?) = apply { r.isSensitive = v }
        fun force(v: Boolean?) = apply { r.force = v }
        fun folderId(v: String?) = apply { r.folderId = v }
        fun build() = r
    }

    companion object {
        @JvmStatic fun builder() = FilesCreateRequestBuilder()
    }
}
