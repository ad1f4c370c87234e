/*
 * Obtains a cloud translation API key. It picks a request URL from the provider type and downloads
 * it through the app's main OkHttp client, following redirects. It then decrypts the body with
 * CryptUtil and returns the "key" field of the resulting JSON.
 */
package com.fennoria.pf_legacy_timeline.timeline.inline_translation

import android.content.Context
import com.fennoria.shared_core.CryptUtil
import com.fennoria.core.asMainOkHttpClientProvider
import com.fennoria.domain.CloudTranslationProviderType
import jp.quasatro.util.TkUtil
import org.json.JSONObject
import java.io.IOException

class CloudTranslationAPIKeyProvider {
    fun requestApiKey(context: Context, type: CloudTranslationProviderType): String {
        // Only DeepL gets its own query. All, Google and any other type share the second URL.
        val url = when (type) {
            CloudTranslationProviderType.DeepL -> {
                "https://translation-keys.example/api/provide_cloud_translation_api_key.php?type=d"
            }
            else -> {
                "https://translation-keys.example/api/provide_cloud_translation_api_key.php?type=g"
            }
        }
        val okHttpClient = context.asMainOkHttpClientProvider().provideOkHttpClient
        // A null download becomes an IOException. A malformed JSON body or a missing "key" field
        // makes org.json throw JSONException.
        val result = TkUtil.downloadStringWithRedirect(okHttpClient, url) ?: throw IOException("key download error")
        val decryptedResult = CryptUtil.decrypt(result, "DECRYPTION_KEY_PLACEHOLDER")
        val json = JSONObject(decryptedResult)
        return json.getString("key")
    }
}
