/*
 * Uploads a header image by sending it as one multipart form part to the account credentials
 * endpoint with PATCH, and hands back the raw response unread. The image bytes, MIME type and file
 * name are fixed when the request is constructed, so one instance always sends the same part.
 */
package torvanix.api.method

import io.ktor.client.request.forms.FormBuilder
import io.ktor.client.request.forms.formData
import io.ktor.client.request.forms.submitFormWithBinaryData
import io.ktor.client.statement.HttpResponse
import io.ktor.http.Headers
import io.ktor.http.HttpMethod
import torvanix.MastodonClient

class UpdateHeaderRequest(
    private val client: MastodonClient,
    private val headerBytes: ByteArray,
    private val mimeType: String,
    private val fileName: String,
) {
    suspend operator fun invoke(): HttpResponse {

        return client.httpClient.submitFormWithBinaryData(
            url = client.baseUrl + "/api/v1/accounts/update_credentials",
            formData = formData {
                // `this` is the FormBuilder receiver of the formData block, so the part lands in
                // this request's form.
                appendHeaderPart(headerBytes, mimeType, fileName, this)
            },
        ) {
            // submitFormWithBinaryData would otherwise send POST; the method is switched here.
            method = HttpMethod.Patch
        }
    }

    private fun appendHeaderPart(
        bytes: ByteArray,
        mimeType: String,
        fileName: String,
        builder: FormBuilder,
    ) {
        // The part is keyed "header", carrying its own Content-Type and a filename.
        builder.append("header", bytes, Headers.build {
            append("Content-Type", mimeType)
            append("Content-Disposition", """filename="$fileName"""")
        })
    }
}
