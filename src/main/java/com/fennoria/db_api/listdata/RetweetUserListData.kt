package com.fennoria.db_api.listdata

import twitter4j.Status
import twitter4j.User

/**
 * The id is the retweeting user's id, not the status id.
 */
class RetweetUserListData(val user: User, val status: Status) : ListData(ListData.Type.RT_USER, user.id)
