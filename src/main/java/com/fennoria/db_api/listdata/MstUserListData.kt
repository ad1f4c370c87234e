package com.fennoria.db_api.listdata

import torvanix.api.entity.Account

/**
 * The id is the account id.
 */
class MstUserListData(val user: Account) : ListData(ListData.Type.MST_USER, user.id)
