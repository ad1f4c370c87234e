package app.startup

import android.app.Application
import android.content.Context
import com.fennoria.FennoRia
import com.fennoria.pf_bsky.chat.selectContainsKey
import org.koin.core.module.Module
import org.koin.dsl.bind
import snapshot.OpenIdSet
import snapshot.TrackedSnapshot
import snapshot.openSnapshotIds
import snapshot.snapshotLock
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic

// Shared one-argument callback; kind selects which body runs on target.
class StartupLambda(val target: Any?, val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // Registers the context as a singleton; an Application is also bound as Context
                val context = target as Context
                val module = p1 as Module
                // An Application is registered under its own type and also bound as Context, so
                // either type resolves to it; any other Context is registered only under its
                // runtime type.
                if (context is Application) {
                    module.single<Application> { context } bind Context::class
                } else {
                    module.single { context }
                }
                return Unit
            }
            1 -> return FennoRia.doStartSearchOnCurrentTab(target as FennoRia, p1 as String)
            2 -> return selectContainsKey(
                target as LinkedHashMap<String, ActorDefsProfileViewBasic>,
                p1 as ActorDefsProfileViewBasic
            )
            else -> {
                val result = (target as (OpenIdSet) -> TrackedSnapshot).invoke(p1 as OpenIdSet)
                // The id set is replaced with a copy that includes the new id, under the lock, so
                // concurrent openers cannot lose each other's ids.
                synchronized(snapshotLock) {
                    openSnapshotIds = openSnapshotIds.withId(result.snapshotId)
                }
                // The snapshot is returned only after its id is recorded as open.
                return result
            }
        }
    }
}
