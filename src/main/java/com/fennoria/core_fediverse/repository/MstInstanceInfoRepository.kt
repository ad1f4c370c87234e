/*
 * Caches an instance's server information as a JSON file and rebuilds an Instance from it.
 * loadJsonFromAPI uses an authenticated client when a stored account belongs to the instance and a
 * public client otherwise. It then tries getInstance2 and falls back to getInstance1, capturing
 * the raw JSON through a callback in both cases.
 */
package com.fennoria.core_fediverse.repository

import com.fennoria.auth_api.AccountRepository
import com.fennoria.core.repository.AbstractCacheFileRepository2
import com.fennoria.core.repository.AccountCacheFileDataStore2
import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.core_fediverse.MastodonObjectFactory
import com.fennoria.domain.AccountId
import com.fennoria.domain.InstanceName
import com.fennoria.domain.Stats
import jp.quasatro.util.MyLogger
import torvanix.api.entity.Instance
import torvanix.api.exception.MastodonException
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MstInstanceInfoRepository(
    logger: MyLogger,
    val instanceName: InstanceName,
) : AbstractCacheFileRepository2<Instance>(logger), KoinComponent {
    private val accountRepository: AccountRepository by inject()

    /**
     * The file is stored under AccountId("0") with the instance name in its file name, so the
     * cache belongs to the instance rather than to any one account.
     */
    override val store = AccountCacheFileDataStore2(AccountId("0"), "instance_info_$instanceName.json")

    override fun createObject(json: String): Instance {
        return MastodonObjectFactory(logger).createInstance(json)
    }

    override suspend fun loadJsonFromAPI(): String {
        logger.dd { "load from API[$instanceName]" }

        var jsonText = ""

        Stats.useNetworkConnection {

            // The first matching account is used. Any other accounts on the same instance are
            // ignored here.
            val account = accountRepository.accounts.firstOrNull { it.instanceName == instanceName }
            val mastodonClient = if (account != null) {
                // note: アカウントがある場合は認証付きクライアントを使う
                TorvanixUtil2.getMastodonClient(account, logger)
            } else {
                // note: アカウントが無い場合はパブリッククライアントを使う
                TorvanixUtil2.getMastodonPublicClient(instanceName.rawValue)
            }
            try {
                mastodonClient
                    .getPublic()
                    .getInstance2()
                    .doOnJson { json, _ ->
                        jsonText = json
                    }
                    .executeAndGetValue()
            } catch (e1: Exception) {
                // Any failure of the first request, not only a MastodonException, triggers this
                // second attempt.
                try {
                    mastodonClient
                        .getPublic()
                        .getInstance1()
                        .doOnJson { json, _ ->
                            jsonText = json
                        }
                        .executeAndGetValue()
                } catch (e2: Exception) {
                    logger.ee(e1)
                    logger.ee(e2)
                    // Both errors are logged, but only the second is thrown. Errors of other types
                    // are wrapped, so callers always see a MastodonException.
                    throw when (e2) {
                        is MastodonException -> {
                            e2
                        }
                        else -> {
                            MastodonException(e2)
                        }
                    }
                }
            }
        }
        return jsonText
    }
}
