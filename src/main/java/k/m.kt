package k

/**
 * Thrown by ViewModelInjector when ServiceLocator has no binding for a type: "X is not available to
 * inject."
 */
class m(message: String) : RuntimeException(message)

/**
 * The same, thrown by BindingsInjector.
 */
class MissingBindingException(message: String) : RuntimeException(message)
