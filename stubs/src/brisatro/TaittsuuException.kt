// Part of the small working replacement for the Taittsuu client library `brisatro` (see TaittsuuClient.kt).
package brisatro

class TaittsuuException : Exception {
    constructor(message: String) : super(message)
    constructor(cause: Throwable) : super(cause)
}
