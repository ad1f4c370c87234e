package com.fennoria.core_fediverse.listdata

import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.model.DataId
import misskey4j.entity.User as MisskeyUser

/**
 * Misskeyユーザー
 */
class MkyUserListData(val user: MisskeyUser) : ListData(ListData.Type.MKY_USER, DataId(user.id))
