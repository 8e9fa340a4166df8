package app.net.error

/**
 * Represents an exception thrown during API operations.
 * This exception is used to indicate issues or errors that occur when performing network calls.
 *
 * @param message The detail message for the exception.
 */
class ApiException(message: String) : RuntimeException(message)
