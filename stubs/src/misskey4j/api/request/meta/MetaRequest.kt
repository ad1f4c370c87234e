// Stand-in for the Misskey client library misskey4j (published on JitPack only, not served here): a small working
// replacement written from its callers. The parameters of the meta call.
package misskey4j.api.request.meta

class MetaRequest {
    var detail: Boolean? = null

    class MetaRequestBuilder {
        private val r = MetaRequest()
        fun detail(v: Boolean?) = apply { r.detail = v }
        fun build() = r
    }

    companion object {
        @JvmStatic fun builder() = MetaRequestBuilder()
    }
}
