package k

/**
 * Thrown when ServiceLocator has no binding for a type: "X is not available to inject."
 */
class m(message: String) : RuntimeException(message)

class m_2(message: String) : RuntimeException(message)
