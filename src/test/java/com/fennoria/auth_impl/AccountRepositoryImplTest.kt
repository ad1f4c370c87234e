/*
 * Adds two accounts through AccountRepositoryImpl, reads them back and deletes one, checking the
 * stored result after each step. MyContext is set to the Robolectric application first, so code
 * that reads the shared context gets the test application.
 */
package com.fennoria.auth_impl

import android.app.Application
import com.fennoria.domain.AccountId
import com.fennoria.domain.BlueskyAccount
import com.fennoria.domain.InstanceName
import com.fennoria.domain.MastodonAccount
import com.fennoria.domain.ScreenName
import com.fennoria.domain.ScreenNameWIN
import jp.quasatro.util.MyContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountRepositoryImplTest {
    @Test
    fun accountsAreStoredAndReadBack() {
        MyContext.setContext(RuntimeEnvironment.getApplication())
        val mastodon = MastodonAccount(
            accountId = AccountId("109"),
            screenNameWIN = ScreenNameWIN(ScreenName("alice"), InstanceName("mastodon.example")),
            accountColor = 0xff3366,
            accountAlias = "work",
            accessToken = "token-1",
        )
        // This account leaves color and alias null, so the round trip also covers null fields.
        val bluesky = BlueskyAccount(
            accountId = AccountId("did:plc:abc"),
            screenNameWIN = ScreenNameWIN(ScreenName("bob.bsky.social"), InstanceName.bsky_social),
            accountColor = null,
            accountAlias = null,
            accessJwt = "access",
            refreshJwt = "refresh",
            authType = BlueskyAccount.AuthType.OAuth,
            dPoPNonce = "nonce",
            publicKey = "public",
            privateKey = "private",
        )
        val repository = AccountRepositoryImpl()
        repository.addNewAccount(mastodon)
        repository.addNewAccount(bluesky)

        // read back from the stored preferences, not from the cache
        repository.clearCache()
        // assertEquals compares whole account objects, so every field, tokens and keys included,
        // must survive storage, and the list must keep the order of adding.
        assertEquals(listOf(mastodon, bluesky), AccountRepositoryImpl().getAccounts())

        // Deletion takes accountIdWIN, not accountId, and must report true for an account that
        // exists.
        assertTrue(repository.deleteAccount(mastodon.accountIdWIN))
        // Clearing the cache again makes the next read come from storage, so the delete must have
        // been persisted.
        repository.clearCache()
        assertEquals(listOf(bluesky), repository.getAccounts())
    }
}
