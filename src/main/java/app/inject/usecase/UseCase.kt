/*
 * Declares a single-call converter from an optional input to an optional output.
 */
package app.inject.usecase

/**
 * One step from an input to an output; every setter, the payload builder and the serializer run through it.
 */
interface UseCase<I, O> {
    fun execute(from: I?): O?
}
