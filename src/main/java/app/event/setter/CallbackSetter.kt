/*
 * Use case that takes a callback string and reports success as a Boolean.
 */
package app.event.setter

import app.inject.usecase.UseCase

interface CallbackSetter : UseCase<String, Boolean>
