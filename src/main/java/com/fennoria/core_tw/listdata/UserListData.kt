package com.fennoria.core_tw.listdata

import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.model.DataId

import twitter4j.User

// ユーザー
class UserListData(val user: User) : ListData(
    Type.TW_USER,
    DataId(user.id)
)
