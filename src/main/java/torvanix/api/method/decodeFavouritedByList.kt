package torvanix.api.method

import torvanix.MastodonClient
import torvanix.api.entity.Account
import vr.e_2

/**
 * Reads the body as a list of Account entries, using the client's json configuration.
 */
internal fun decodeFavouritedByList(client: MastodonClient, body: String): List<Account> =
    client.json.b(e_2(Account.serializer()), body)
