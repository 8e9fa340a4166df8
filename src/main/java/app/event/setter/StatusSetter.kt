/*
 * Use case that takes a Boolean status and reports success as a Boolean.
 */
package app.event.setter

import app.inject.usecase.UseCase

interface StatusSetter : UseCase<Boolean, Boolean>
