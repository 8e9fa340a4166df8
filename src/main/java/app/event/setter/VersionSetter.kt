/*
 * Use case that takes a version string and reports success as a Boolean.
 */
package app.event.setter

import app.inject.usecase.UseCase

interface VersionSetter : UseCase<String, Boolean>
