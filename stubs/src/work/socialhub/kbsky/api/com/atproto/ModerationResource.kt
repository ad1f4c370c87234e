// Small replacement for kbsky's moderation resource (com.atproto.moderation.createReport), which the served kbsky
// (0.3.0) lacks: the report is sent like the repo resource's calls, to the same server.
package work.socialhub.kbsky.api.com.atproto

import kotlinx.coroutines.runBlocking
import work.socialhub.kbsky.ATProtocol
import work.socialhub.kbsky.ATProtocolConfig
import work.socialhub.kbsky.api.entity.com.atproto.moderation.ModerationCreateReportRequest
import work.socialhub.kbsky.api.entity.com.atproto.moderation.ModerationCreateReportResponse
import work.socialhub.kbsky.api.entity.share.Response
import work.socialhub.kbsky.internal.share._InternalUtility
import work.socialhub.kbsky.util.MediaType
import work.socialhub.khttpclient.HttpRequest

class ModerationResource(private val config: ATProtocolConfig) {
    fun createReport(request: ModerationCreateReportRequest): Response<ModerationCreateReportResponse> {
        val url = _InternalUtility.xrpc(config, "com.atproto.moderation.createReport")
        return _InternalUtility.proceed {
            runBlocking {
                with(_InternalUtility) {
                    HttpRequest()
                        .url(url)
                        .json(request.toMappedJson())
                        .accept(MediaType.JSON)
                        .postWithAuth(request.auth)
                }
            }
        }
    }
}

// The repo resource keeps the server's configuration in its field "config".
fun ATProtocol.moderation(): ModerationResource {
    val repo = repo()
    val field = repo.javaClass.getDeclaredField("config").also { it.isAccessible = true }
    return ModerationResource(field.get(repo) as ATProtocolConfig)
}
