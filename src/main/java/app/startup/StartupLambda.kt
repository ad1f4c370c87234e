package app.startup

import android.app.Application
import android.content.Context
import org.koin.core.module.Module
import org.koin.dsl.bind

// One-argument callback; kind 0 declares the Android context in a Koin module. The other kinds
// of the merged class were copies of lambdas that their own sources compile.
class StartupLambda(val target: Any?, val kind: Int) : (Any?) -> Any? {
    override fun invoke(rawModule: Any?): Any? {
        when (kind) {
            0 -> {
                // Registers the context as a singleton; an Application is also bound as Context
                val context = target as Context
                val module = rawModule as Module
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
            else -> return Unit
        }
    }
}
