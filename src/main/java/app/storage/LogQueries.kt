@file:JvmName("LogQueries")

package app.storage

import app.event.setter.PayloadBuilder

/**
 * The stored rows: one payload map per stored event, as the payload builder makes them.
 */
fun PayloadBuilder.selectAll(from: Void? = null): List<Map<String, Any?>>? = execute(from)
