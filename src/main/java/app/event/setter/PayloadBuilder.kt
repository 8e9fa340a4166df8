/*
 * Use case that takes no real input and yields a list of string-keyed maps.
 */
package app.event.setter

import app.inject.usecase.UseCase

interface PayloadBuilder : UseCase<Void?, List<Map<String, Any?>>>
