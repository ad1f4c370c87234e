/*
 * List row pairing a retweeting user with a status, keyed by the user's id.
 */
package com.fennoria.core_tw.listdata

import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.model.DataId
import twitter4j.Status
import twitter4j.User

class TwRetweetUserListData(val user: User, val status: Status) : ListData(ListData.Type.TW_RT_USER, DataId(user.id))
