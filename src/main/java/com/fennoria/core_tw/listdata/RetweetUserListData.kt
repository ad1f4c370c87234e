package com.fennoria.core_tw.listdata

import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.model.DataId

import twitter4j.Status
import twitter4j.User

// リツイートユーザー
class RetweetUserListData(
    val user: User,
    @Suppress("unused") val status: Status) : ListData(
    Type.TW_RT_USER,
    DataId(user.id)
)
