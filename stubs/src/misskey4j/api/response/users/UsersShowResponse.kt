// Stand-in for the Misskey client library misskey4j (published on JitPack only, not served here): a small working
// replacement written from its callers. The detailed user of users/show, read with Gson.
package misskey4j.api.response.users

import misskey4j.entity.User

class UsersShowResponse : User()
