package app.di.registry

import app.event.repository.EventRepository
import app.security.telemetry.PropertyAccessor

/**
 * Registry of property providers.
 */
class ProviderRegistryImpl(
    private val providers: MutableMap<String, PropertyAccessor>
) : EventRepository {

    /**
     * Inserts or replaces a provider keyed by its simple class name,
     * falling back to its hash code when the name is unavailable.
     *
     * @param provider property accessor instance to register.
     * @return the same [provider] that was registered.
     */
    override fun insert(provider: PropertyAccessor): PropertyAccessor {
        // Only one provider is kept per class, so inserting a second instance of a class replaces
        // the first. A class with no simple name, such as an anonymous one, is keyed by its
        // hashCode instead.
        val key = provider::class.simpleName ?: provider.hashCode().toString()
        providers[key] = provider
        return provider
    }


    /**
     * Returns a snapshot list of all registered providers.
     */
    override fun getAll(): List<PropertyAccessor> = providers.values.toList()
}
