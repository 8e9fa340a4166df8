package app.inject.time

/**
 * Default system clock.
 */
object SystemClock {

    /**
     * Returns current epoch time in milliseconds.
     */
    fun now(): Long = System.currentTimeMillis()
}
