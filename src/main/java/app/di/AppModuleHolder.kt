/*
 * Builds the Koin module once, on first access, by running the id-0 declaration block on it.
 */
package app.di

import org.koin.core.module.Module

object AppModuleHolder {

    @JvmField
    val module: Module

    init {
        val declaration = DiModuleInitializer(0)
        val newModule = Module(false)
        declaration.invoke(newModule)
        module = newModule
    }
}
