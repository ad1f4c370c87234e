/*
 * Pairs a screen name and its instance name with a user id. An Account source keeps the account,
 * while a Mention source leaves it null. Both secondary constructors use the main account's
 * instance name when the source has none.
 */
package com.fennoria.domain

import torvanix.api.entity.Account
import torvanix.api.entity.Mention

data class ScreenNameUserWIN(
    val screenNameWIN: ScreenNameWIN,
    val userId: String,
    val user: Account?,
) {
    constructor(user: Account, mainAccountInstanceName: InstanceName) :
            this(
                ScreenNameWIN(
                    ScreenName(user.screenName),
                    user.instanceName ?: mainAccountInstanceName
                ),
                user.id,
                user
            )

    /**
     * A Mention carries no Account object, so user is always null here and only the id and name
     * come from the mention.
     */
    constructor(mention: Mention, mainAccountInstanceName: InstanceName) :
            this(
                ScreenNameWIN(
                    ScreenName(mention.username),
                    mention.instanceName ?: mainAccountInstanceName
                ),
                mention.id,
                null
            )
}
