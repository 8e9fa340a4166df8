/*
 * Registers the single event repository as a lazy shared instance: a provider registry backed by
 * an insertion-ordered map.
 */
package app.di.services

import app.di.registry.ProviderRegistryImpl
import app.event.repository.EventRepository
import app.inject.core.Injector
import app.inject.core.ServiceLocator

object ServicesInjector : Injector {

    override fun inject() {
        ServiceLocator.register(EventRepository::class) {
            ProviderRegistryImpl(LinkedHashMap())
        }
    }
}
