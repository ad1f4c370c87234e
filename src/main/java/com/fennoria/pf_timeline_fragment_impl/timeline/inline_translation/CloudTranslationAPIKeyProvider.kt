/*
 * Fetches an API key for a cloud translation provider. It chooses an endpoint by provider type,
 * downloads an encrypted string through the app's main OkHttp client, decrypts it with CryptUtil
 * and returns the "key" field of the decrypted JSON.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.inline_translation

import android.content.Context
import com.fennoria.domain.CloudTranslationProviderType
import com.fennoria.shared_core.CryptUtil
import com.fennoria.shared_core.asMainOkHttpClientProvider
import java.io.IOException
import jp.quasatro.util.TkUtil
import twitter4j.JSONObject

internal class CloudTranslationAPIKeyProvider {
    fun requestApiKey(context: Context, type: CloudTranslationProviderType): String {
        // DeepL gets its own query value, and every other type falls to the else URL, including
        // Google, All and None.
        val url = when (type) {
            CloudTranslationProviderType.DeepL -> "https://translation-keys.example/api/provide_cloud_translation_api_key.php?type=d"
            else -> "https://translation-keys.example/api/provide_cloud_translation_api_key.php?type=g"
        }
        val okHttpClientProvider = context.asMainOkHttpClientProvider()

        // A null download result becomes an IOException, so the caller sees the same failure path
        // as for network errors.
        val encryptedKey =
            TkUtil.downloadStringWithRedirect(okHttpClientProvider.provideOkHttpClient, url)
                ?: throw IOException("key download error")

        val decryptedKey = CryptUtil.decrypt(encryptedKey, "DECRYPT_PASSPHRASE_PLACEHOLDER")

        return JSONObject(decryptedKey).getString("key")
    }
}
