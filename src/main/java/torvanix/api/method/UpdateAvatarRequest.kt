/*
 * Uploads an avatar by building a one-part multipart form and sending it with PATCH to the
 * credentials endpoint under the client's base URL. The private helper puts the bytes under the
 * "avatar" field, with the caller's MIME type and file name. The raw response is returned without
 * decoding.
 */
package torvanix.api.method

import io.ktor.client.request.forms.FormBuilder
import io.ktor.client.request.forms.formData
import io.ktor.client.request.forms.submitFormWithBinaryData
import io.ktor.client.statement.HttpResponse
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import torvanix.MastodonClient

/**
 * Sends the avatar as multipart form data to /api/v1/accounts/update_credentials with PATCH.
 */
internal suspend fun MastodonClient.updateAvatarRequest(avatarBytes: ByteArray, mimeType: String, fileName: String): HttpResponse {
    return httpClient.submitFormWithBinaryData(
            url = baseUrl + "/api/v1/accounts/update_credentials",
            formData = formData {
                addAvatarPart(avatarBytes, mimeType, fileName)
            }
    ) {
        // The default method here is POST, and this block runs afterwards, so it switches the
        // request to PATCH.
        method = HttpMethod.Patch
    }
}

private fun FormBuilder.addAvatarPart(bytes: ByteArray, mimeType: String, fileName: String) {
    val headers = Headers.build {
        append(HttpHeaders.ContentType, mimeType)
        append(HttpHeaders.ContentDisposition, "filename=\"$fileName\"")
    }
    append("avatar", bytes, headers)
}
