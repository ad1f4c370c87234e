// Stand-in for the Misskey client library kmisskey (work.socialhub.kmisskey, not served here): the few callers
// that name it use the same Misskey entities as misskey4j, so its names stand for those classes.
package work.socialhub.kmisskey.entity

typealias Note = misskey4j.entity.Note
typealias Announcements = misskey4j.entity.Announcements
