/*
 * Installs both injector groups into the shared service locator.
 */
package app.di

import app.di.bindings.BindingsInjector
import app.di.services.ServicesInjector
import app.inject.core.util.injectAll

object AppInjectors {

    /**
     * Installs all DI groups into [ServiceLocator].
     */
    fun installAll() {
        // The order here is not required, because each factory runs lazily on its first resolve.
        injectAll(
            listOf(
                ServicesInjector,
                BindingsInjector
            )
        )
    }
}
