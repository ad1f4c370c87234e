// Small replacement for the report request and response of kbsky's moderation resource
// (com.atproto.moderation.createReport), which the served kbsky (0.3.0) lacks; in the form of its other requests.
// The subject is an account (RepoRef) or a post (RepoStrongRef).
package work.socialhub.kbsky.api.entity.com.atproto.moderation

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import work.socialhub.kbsky.api.entity.share.AuthRequest
import work.socialhub.kbsky.api.entity.share.MapRequest
import work.socialhub.kbsky.auth.AuthProvider
import work.socialhub.kbsky.model.com.atproto.repo.RepoRef
import work.socialhub.kbsky.model.com.atproto.repo.RepoStrongRef

/**
 * Builds a createReport request. toMappedJson writes the subject as a typed object chosen by its
 * class: a RepoRef as its DID, a RepoStrongRef as its URI and CID. Any other subject throws, and a
 * null reason is left out.
 */
class ModerationCreateReportRequest(
    var reasonType: String,
    var reason: String?,
    var subject: Any,
    auth: AuthProvider,
) : AuthRequest(auth), MapRequest {
    override fun toMap(): Map<String, Any> = mutableMapOf<String, Any>().also {
        it.addParam("reasonType", reasonType)
        it.addParam("reason", reason)
        it.addParam("subject", subject)
    }

    override fun toMappedJson(): String = buildJsonObject {
        put("reasonType", reasonType)
        reason?.let { put("reason", it) }
        put("subject", subjectJson())
    }.toString()

    private fun subjectJson(): JsonObject = when (val s = subject) {
        is RepoRef -> buildJsonObject {
            put("\$type", RepoRef.TYPE)
            put("did", s.did)
        }
        is RepoStrongRef -> buildJsonObject {
            put("\$type", "com.atproto.repo.strongRef")
            put("uri", s.uri)
            put("cid", s.cid)
        }
        else -> throw IllegalArgumentException("unsupported report subject: $s")
    }
}

@Serializable
class ModerationCreateReportResponse {
    var id: Long = 0
    var reasonType: String = ""
    var reason: String? = null
    var reportedBy: String = ""
    var createdAt: String = ""
}
