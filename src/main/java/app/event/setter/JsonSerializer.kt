/*
 * Use case that turns a nullable string-keyed map into a nullable string.
 */
package app.event.setter

import app.inject.usecase.UseCase

interface JsonSerializer : UseCase<Map<String, Any?>?, String?>
