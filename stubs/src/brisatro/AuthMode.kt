// Part of the small working replacement for the Taittsuu client library `brisatro` (see TaittsuuClient.kt):
// how a request is authorised, with the access token or with the web session's cookie.
package brisatro

enum class AuthMode { AccessToken, Cookie }
