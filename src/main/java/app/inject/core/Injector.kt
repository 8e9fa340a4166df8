package app.inject.core

/**
 * Represents a DI injector that installs bindings into [ServiceLocator].
 */
interface Injector {
    /**
     * Registering builds nothing. Factories run only when their type is first resolved.
     */
    fun inject()
}
