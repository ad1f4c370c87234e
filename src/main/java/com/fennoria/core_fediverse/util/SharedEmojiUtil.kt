/*
 * Looks up one custom emoji by short code in the emoji list cached for an account's instance, and
 * shows that entry's JSON in a dump dialog. If the list is missing, unreadable or has no match, it
 * shows a short toast instead. Mastodon data is a top-level array keyed by "shortcode", while
 * Misskey data is an object whose "emojis" array is keyed by "name". Each load runs inside
 * runBlocking, so the caller waits for the file read.
 */
package com.fennoria.core_fediverse.util

import android.content.Context
import android.widget.Toast
import com.fennoria.android_core.util.SharedUtil
import com.fennoria.core_fediverse.MstEmojisRepository
import com.fennoria.core_fediverse.repository.MkyEmojisRepository
import com.fennoria.domain.InstanceName
import com.fennoria.domain.ServiceType
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject

object SharedEmojiUtil {
    /**
     * SharedUtil takes the text before the title, the reverse of this wrapper's order, so keep the
     * argument order here when editing.
     */
    private fun showJson(context: Context, title: String, text: String) {
        SharedUtil.showJsonDumpDialog(context, text, title)
    }

    fun dumpEmojiJson(
        context: Context,
        shortCode: String,
        serviceType: ServiceType,
        accountInstanceName: InstanceName,
        logger: MyLogger
    ) {
        // Only Mastodon and Misskey are handled; any other service type returns silently, with no
        // dialog and no toast.
        when (serviceType) {
            ServiceType.Mastodon -> {
                try {
                    val json = runBlocking {
                        MstEmojisRepository(logger, accountInstanceName).loadJsonFromFile()
                    }
                    if (json != null) {
                        val array = JSONArray(json)
                        // Linear scan where the first match wins, so with duplicate short codes
                        // only the earliest entry is ever shown.
                        for (i in 0 until array.length()) {
                            val emoji = array.getJSONObject(i)
                            // getString throws if an entry lacks "shortcode", which ends the scan
                            // in the catch below and is reported as a load failure rather than
                            // not-found.
                            if (emoji.getString("shortcode") == shortCode) {
                                logger.dd {
                                    "ローカル絵文字: $emoji"
                                }

                                val title = "ローカル絵文字: $shortCode"
                                // Pretty-prints with an indent of 3 spaces per nesting level for
                                // the dump dialog.
                                val jsonString = emoji.toString(3)
                                showJson(context, title, jsonString)
                                // Returning here skips the not-found toast that follows the loop.
                                return
                            }
                        }
                        // Reached only after every entry was checked without a match, which
                        // includes an empty array.
                        Toast.makeText(
                            context,
                            "ローカル絵文字から見つかりませんでした[$shortCode]",
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        // A null result from the loader gets its own toast, marked "(null)", apart
                        // from the exception case.
                        Toast.makeText(
                            context,
                            "ローカル絵文字一覧の取得に失敗しました(null)",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } catch (e: Throwable) {
                    // Throwable also catches malformed JSON and wrong top-level types, and the
                    // exception message is appended to the toast.
                    logger.ee(e)
                    Toast.makeText(
                        context,
                        "ローカル絵文字一覧の取得に失敗しました(${e.message})",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            ServiceType.Misskey -> {
                try {
                    val json = runBlocking {
                        MkyEmojisRepository(logger, accountInstanceName).loadJsonFromFile()
                    }
                    if (json != null) {
                        val jsonObject = JSONObject(json)
                        // getJSONArray throws if the object has no "emojis" key, and the catch
                        // below reports that as a failure.
                        val array = jsonObject.getJSONArray("emojis")
                        for (i in 0 until array.length()) {
                            val emoji = array.getJSONObject(i)
                            // Misskey entries are matched on "name", not "shortcode".
                            if (emoji.getString("name") == shortCode) {
                                logger.dd {
                                    "ローカル絵文字: $emoji"
                                }

                                val title = "ローカル絵文字: $shortCode"
                                val jsonString = emoji.toString(3)
                                showJson(context, title, jsonString)
                                return
                            }
                        }
                        Toast.makeText(
                            context,
                            "ローカル絵文字から見つかりませんでした[$shortCode]",
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        Toast.makeText(
                            context,
                            "ローカル絵文字一覧の取得に失敗しました(null)",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } catch (e: Throwable) {
                    logger.ee(e)
                    Toast.makeText(
                        context,
                        "ローカル絵文字一覧の取得に失敗しました(${e.message})",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            else -> {
            }
        }
    }
}
