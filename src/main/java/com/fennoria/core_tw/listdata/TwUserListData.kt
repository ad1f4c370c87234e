/*
 * List row wrapping a single user, keyed by that user's id.
 */
package com.fennoria.core_tw.listdata

import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.model.DataId
import twitter4j.User

class TwUserListData(val user: User) : ListData(ListData.Type.TW_USER, DataId(user.id))
