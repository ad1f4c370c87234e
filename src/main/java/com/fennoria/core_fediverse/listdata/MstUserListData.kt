/*
 * Wraps a Mastodon account as a list item whose id is the account id.
 */
package com.fennoria.core_fediverse.listdata

import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.model.DataId
import torvanix.api.entity.Account

class MstUserListData(
    val user: Account,
) : ListData(Type.MST_USER, DataId(user.id))
