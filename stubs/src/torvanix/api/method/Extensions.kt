// Stand-in for the Mastodon client library `torvanix` (outside code that no registry serves): the calls of one
// group of the Mastodon REST API, each a MastodonRequest that execute() sends.
// These are the method groups as extensions of MastodonClient (the form that some callers import).
@file:JvmName("MethodGroups")
package torvanix.api.method

import torvanix.MastodonClient

val MastodonClient.statuses: StatusesMethod @JvmName("statusesExt") get() = StatusesMethod(this)
val MastodonClient.accounts: AccountsMethod @JvmName("accountsExt") get() = AccountsMethod(this)
val MastodonClient.apps: AppsMethod @JvmName("appsExt") get() = AppsMethod(this)
val MastodonClient.lists: ListsMethod @JvmName("listsExt") get() = ListsMethod(this)
val MastodonClient.timelines: TimelinesMethod @JvmName("timelinesExt") get() = TimelinesMethod(this)
val MastodonClient.`public`: PublicMethod @JvmName("publicExt") get() = PublicMethod(this)
val MastodonClient.favourites: FavouritesMethod @JvmName("favouritesExt") get() = FavouritesMethod(this)
val MastodonClient.search: SearchMethod @JvmName("searchExt") get() = SearchMethod(this)
fun MastodonClient.getStatuses() = StatusesMethod(this)
fun MastodonClient.getAccounts() = AccountsMethod(this)
fun MastodonClient.getApps() = AppsMethod(this)
fun MastodonClient.getLists() = ListsMethod(this)
fun MastodonClient.getBlocks() = BlocksMethod(this)
fun MastodonClient.getNotifications() = NotificationsMethod(this)
fun MastodonClient.getTrends() = TrendsMethod(this)
fun MastodonClient.getMedia() = MediaMethod(this)
