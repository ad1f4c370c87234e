// Part of the small working replacement for the Taittsuu client library `brisatro` (see TaittsuuClient.kt):
// the kinds of notice_type.
package brisatro.entity

enum class TaiNotificationType(val value: Int) {
    Unknown(0), Follow(1), Like(2), Retaiitsu(3), Reply(4), Stamp(5);

    companion object {
        fun fromValue(value: Int): TaiNotificationType = entries.firstOrNull { it.value == value } ?: Unknown
    }
}
