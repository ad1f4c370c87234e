/*
 * List row holding an Account, keyed by the account's id.
 */
package com.fennoria.db_api.listdata

import com.fennoria.db_api.model.DataId
import torvanix.api.entity.Account

class MstUserListData(val user: Account) : ListData(ListData.Type.MST_USER, DataId(user.id))
