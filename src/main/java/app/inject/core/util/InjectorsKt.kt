package app.inject.core.util

import app.inject.core.Injector
import app.inject.core.ServiceLocator

/** Helper to install a list of injectors into [ServiceLocator]. */
fun injectAll(injectors: List<Injector>) {
    // Injectors run in list order, so a later one overwrites an earlier binding for the same type.
    ServiceLocator.injectAll(injectors)
}
