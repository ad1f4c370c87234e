/*
 * List row holding a User, keyed by the user's id.
 */
package com.fennoria.db_api.listdata

import twitter4j.User

class UserListData(val user: User) : ListData(ListData.Type.USER, user.id)
