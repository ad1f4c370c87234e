/*
 * Looks up a user's profile by screen name and hands it to an external Twicca user action plugin
 * through an explicit intent. The first lambda loads the user, preferring a JSON copy saved on
 * disk under the default account and otherwise calling showUser, whose raw JSON it then saves. Its
 * returned User, or null, goes to the second lambda along with an activity. That lambda either
 * shows a failure toast or builds the intent from the user's fields plus owner fields for the main
 * account.
 */
package com.fennoria.main.presenter

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ResolveInfo
import android.widget.Toast

import com.fennoria.FennoRia
import com.fennoria.core.util.CoreProfileUtil
import com.fennoria.core.util.TPCoroutineUtil
import com.fennoria.domain.AccountId
import com.fennoria.domain.ScreenName
import com.fennoria.main.R
import com.fennoria.shared_core.repository.AccountCacheFileDataStore
import com.fennoria.shared_core.util.ProfileUtil

import jp.quasatro.util.MyLogger

import kotlinx.coroutines.launch

import twitter4j.TwitterObjectFactory
import twitter4j.User

class ShowTwiccaUserActionPluginPresenter(val tp: FennoRia) {
    private val logger = MyLogger("")

    /**
     * Returns as soon as the coroutine is launched on tp, so the plugin opens later. ri must
     * resolve to an activity because its activityInfo names the intent's target.
     */
    fun show(ri: ResolveInfo, screenName: ScreenName) {
        logger.dd("start")
        tp.launch {
            TPCoroutineUtil.runWithTwitterInstance(
                tp,
                logger,
                AccountId.DEFAULT,
                null,
                false,
                {
                    logger.dd("start[$screenName]")

                    // ローカルファイルへ保存
                    val cacheFilename = CoreProfileUtil.makeTwitterProfileJsonFilename(screenName)

                    // 指定したファイルが存在するなら読み込み
                    val accountCacheFileDataStore = AccountCacheFileDataStore(AccountId.DEFAULT)
                    // The file is keyed only by screen name under AccountId.DEFAULT, whichever
                    // account is the main one. A null result means there is no saved copy, and the
                    // code goes straight to the API.
                    val jsonStr = accountCacheFileDataStore.loadAsString(cacheFilename)
                    if (jsonStr != null) {
                        logger.dd("local file loaded[$cacheFilename]")
                        // A parse failure is logged and swallowed, so a corrupt file falls through
                        // to the API fetch, which then overwrites it.
                        try {
                            val user = TwitterObjectFactory.createUser(jsonStr)
                            logger.dd("user found[${user.id}]")
                            return@runWithTwitterInstance user
                        } catch (e: Throwable) {
                            logger.e(e)
                        }
                    }

                    // ローカルにキャッシュがなければ通信
                    logger.dd("load from API[$screenName]")
                    // No catch surrounds this call, so an exception from showUser leaves the
                    // lambda without saving anything.
                    val user = it.showUser(screenName.rawValue)

                    // ユーザー情報保存
                    val json: String = TwitterObjectFactory.getRawJSON(user)
                    // Later calls for the same screen name are served from this file. Nothing in
                    // the code here ever expires or refreshes it.
                    accountCacheFileDataStore.saveAsString(cacheFilename, json)
                    user
                },
                { user: User?, activity ->
                    if (user == null) {
                        // No user was delivered, so the plugin is not started.
                        logger.ee("user is null")
                        // error
                        Toast.makeText(activity, R.string.common_failed_message, Toast.LENGTH_SHORT).show()
                    } else {
                        logger.dd("result: [${user.screenName}]")

                        val intent = Intent("jp.r246.twicca.ACTION_SHOW_USER")
                        // Naming the component makes only the plugin chosen through ri receive the
                        // action.
                        intent.component = ComponentName(
                            ri.activityInfo.applicationInfo.packageName,
                            ri.activityInfo.name
                        )

                        // category
                        val mainAccountScreenName = tp.accountProvider.getMainAccountScreenName()
                        val mainAccountScreenNameValue = mainAccountScreenName?.rawValue
                        val accountId = tp.accountProvider.getMainAccountId()
                        // For example, with main account "alice", user "alice" gets OWNER, while
                        // user "bob" gets USER. USER is also used when there is no main account.
                        // The comparison is case-sensitive.
                        val category = if (mainAccountScreenNameValue == null || mainAccountScreenNameValue != user.screenName) {
                            // other user
                            "jp.r246.twicca.category.USER"
                        } else {
                            // owner user
                            "jp.r246.twicca.category.OWNER"
                        }
                        intent.addCategory(category)

                        // set intent params
                        intent.putExtra(Intent.EXTRA_TEXT, user.screenName)
                        intent.putExtra("name", user.name)
                        // The id is sent as a string, not a long.
                        intent.putExtra("id", user.id.toString())
                        intent.putExtra("location", user.location)
                        // When the user has no URL entity, the "url" extra is left out entirely
                        // instead of being empty.
                        if (user.urlEntity != null) {
                            intent.putExtra("url", user.urlEntity.expandedURL)
                        }
                        intent.putExtra("description", ProfileUtil.getDescriptionWithExpandedUrls(user))
                        intent.putExtra("profile_image_url", user.profileImageURLHttps)
                        intent.putExtra("profile_image_url_mini", user.miniProfileImageURLHttps)
                        // "normal" reuses the same HTTPS image URL as "profile_image_url".
                        intent.putExtra("profile_image_url_normal", user.profileImageURLHttps)
                        intent.putExtra("profile_image_url_bigger", user.biggerProfileImageURLHttps)

                        // 以下のデータは欠損する（必要なら後から補完する）
                        intent.putExtra("owner_screen_name", mainAccountScreenNameValue)
                        // No owner profile is loaded here, so the owner's screen name also serves
                        // as owner_name, and the remaining owner fields are empty strings.
                        intent.putExtra("owner_name", mainAccountScreenNameValue)
                        intent.putExtra("owner_id", accountId.toString())
                        intent.putExtra("owner_location", "")
                        intent.putExtra("owner_url", "")
                        intent.putExtra("owner_description", "")
                        intent.putExtra("owner_profile_image_url", "")
                        intent.putExtra("owner_profile_image_url_mini", "")
                        intent.putExtra("owner_profile_image_url_normal", "")
                        intent.putExtra("owner_profile_image_url_bigger", "")

                        // Started through tp, not the activity that was passed in.
                        tp.startActivity(intent)
                    }
                }
            )
        }
    }
}
