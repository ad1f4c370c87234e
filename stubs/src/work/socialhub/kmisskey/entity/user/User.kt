// Stand-in for the Misskey client library kmisskey (work.socialhub.kmisskey, not served here): its user is the
// misskey4j user.
package work.socialhub.kmisskey.entity.user

typealias User = misskey4j.entity.User
