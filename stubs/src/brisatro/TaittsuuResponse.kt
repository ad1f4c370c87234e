// Part of the small working replacement for the Taittsuu client library `brisatro` (see TaittsuuClient.kt):
// the raw JSON of a reply and, where the call parses it, its data.
package brisatro

class TaittsuuResponse<T> {
    var json: String? = null
    var data: T? = null
}
