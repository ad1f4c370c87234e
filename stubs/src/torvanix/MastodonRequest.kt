// Stand-in for the Mastodon client library `torvanix` (outside code that no registry serves): one API call,
// sent by execute(). Arrays come back as List or, with the Link header's paging, as Pageable; doOnJson hands
// each entity's raw JSON to the caller beside the parsed value.
package torvanix

import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.content.ByteArrayContent
import io.ktor.http.content.TextContent
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.serializer
import okhttp3.MultipartBody
import okio.Buffer
import torvanix.api.Link
import torvanix.api.MastodonResponse
import torvanix.api.Pageable
import torvanix.api.RateLimit
import torvanix.api.exception.MastodonException
import kotlin.reflect.KType

class MastodonRequest<T>(
    private val client: MastodonClient,
    private val httpMethod: String,
    private val path: String,
    private val parameter: Parameter?,
    private val type: KType,
    private val multipart: List<MultipartBody.Part>? = null,
) {
    /** Sent as the Idempotency-Key header, so that a repeated post is made once. */
    var idempotencyKey: String? = null

    private val jsonCallbacks = ArrayList<(String, Any) -> Unit>()
    private val arrayCallbacks = ArrayList<(String) -> Unit>()

    fun doOnJson(onJson: (json: String, entity: Any) -> Unit): MastodonRequest<T> {
        jsonCallbacks.add(onJson)
        return this
    }

    /** Hands the whole JSON array of an array answer to the caller. */
    fun doOnJsonArray(action: (jsonArray: String) -> Unit): MastodonRequest<T> {
        arrayCallbacks.add(action)
        return this
    }

    /** Sends the call and waits for the answer (callers run it off the main thread). */
    fun executeAndGetValue(): T = execute().value

    fun execute(): MastodonResponse<T> = runBlocking { send() }

    private suspend fun send(): MastodonResponse<T> {
        val bodyless = httpMethod == "GET" || httpMethod == "DELETE"
        val query = if (bodyless) parameter?.build() else null
        val url = client.baseUrl + path + (if (query.isNullOrEmpty()) "" else "?$query")
        val response = try {
            client.httpClient.request(url) {
                method = HttpMethod.parse(httpMethod)
                client.accessToken?.let { header("Authorization", "Bearer $it") }
                idempotencyKey?.let { header("Idempotency-Key", it) }
                if (multipart != null) {
                    val body = MultipartBody.Builder().setType(MultipartBody.FORM).apply { multipart.forEach { addPart(it) } }.build()
                    val buffer = Buffer().also { body.writeTo(it) }
                    setBody(ByteArrayContent(buffer.readByteArray(), ContentType.parse(body.contentType().toString())))
                } else if (!bodyless) {
                    setBody(TextContent(parameter?.build() ?: "", ContentType.Application.FormUrlEncoded))
                }
            }
        } catch (e: Exception) {
            throw MastodonException(e)
        }
        val body = response.bodyAsText()
        val headers = response.headers
        val rateLimit = RateLimit.from(headers["X-RateLimit-Limit"], headers["X-RateLimit-Remaining"], headers["X-RateLimit-Reset"])
        val code = response.status.value
        if (code !in 200..299) {
            throw MastodonException(
                code = code, statusMessage = response.status.description, requestUrl = url,
                protocol = response.version.toString(), responseBody = body, rateLimit = rateLimit,
            )
        }
        val value = try {
            decode(body, Link.parse(headers["Link"]))
        } catch (e: MastodonException) {
            throw e
        } catch (e: Exception) {
            throw MastodonException(e)
        }
        return MastodonResponse(value, code, rateLimit, response.status.description, body)
    }

    @Suppress("UNCHECKED_CAST")
    private fun decode(body: String, link: Link?): T {
        val json = client.json
        if (type.classifier == Unit::class) return Unit as T
        val element = json.parseToJsonElement(body.ifBlank { "{}" })
        val pageable = type.classifier == Pageable::class
        if (pageable || type.classifier == List::class) {
            val itemType = type.arguments[0].type!!
            val array = element as? JsonArray ?: JsonArray(emptyList())
            arrayCallbacks.forEach { it(array.toString()) }
            val items = array.map { decodeOne(it, itemType) }
            return (if (pageable) Pageable(items, link) else items) as T
        }
        return decodeOne(element, type) as T
    }

    private fun decodeOne(element: JsonElement, type: KType): Any {
        val json = client.json
        val value = json.decodeFromJsonElement(serializer(type), element)!!
        if (element is JsonObject || element is JsonArray) {
            val text = element.toString()
            jsonCallbacks.forEach { it(text, value) }
        }
        return value
    }
}
