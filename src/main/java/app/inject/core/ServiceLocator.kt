package app.inject.core

import kotlin.reflect.KClass

/**
 * Minimal lazy service locator.
 *
 * Register factories and resolve them by KClass.
 */
object ServiceLocator {

    /**
     * Keys match exactly. A factory registered under an interface is not found by looking up its
     * implementation class.
     */
    private val factories = mutableMapOf<KClass<*>, Lazy<*>>()

    /**
     * Registers a lazy factory for a given type.
     *
     * The provided [instanceFactory] block will be invoked at most once (on first access)
     * and the value will be cached by the [Lazy] wrapper.
     *
     * @param kclass the KClass key used to resolve this instance later.
     * @param instanceFactory factory that constructs the instance of type [T].
     */
    fun <T : Any> register(kclass: KClass<T>, instanceFactory: () -> T) {
        // Registering the same type again replaces the Lazy and drops any instance it already
        // built.
        factories[kclass] = lazy(instanceFactory)
    }


    /**
     * Resolves an instance by its KClass, if registered.
     *
     * @param kclass the KClass key to look up.
     * @return the resolved instance, or null if no factory was registered for [kclass].
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> resolve(kclass: KClass<T>): T? = factories[kclass]?.value as T?

    /**
     * Executes a list of [Injector]s to install bindings into the locator.
     */
    fun injectAll(injectors: List<Injector>) {
        injectors.forEach { it.inject() }
    }
}
