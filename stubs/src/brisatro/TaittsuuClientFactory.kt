// Part of the small working replacement for the Taittsuu client library `brisatro` (see TaittsuuClient.kt).
package brisatro

object TaittsuuClientFactory {
    fun getInstance(accessToken: String, apiKey: String, cookie: String): TaittsuuClient =
        TaittsuuClient(accessToken, apiKey, cookie)
}
