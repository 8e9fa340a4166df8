/*
 * Turns a nullable map into compact JSON text by hand, without a JSON library. serializeMap and
 * serializeIterable write the object and array brackets and pass each value to appendValue.
 * appendValue calls back into them for nested maps and iterables, so nesting of any depth comes
 * out as one string. A null map yields null, not the text null.
 */
package app.event.setter.impl

import app.event.setter.JsonSerializer

class JsonSerializerImpl : JsonSerializer {

    override fun execute(from: Map<String, Any?>?): String? = from?.let { serializeMap(it) }

    private fun serializeMap(map: Map<String, Any?>): String {
        val sb = StringBuilder("{")
        map.entries.forEachIndexed { idx, (key, value) ->
            sb.append("\"").append(key).append("\":")
            appendValue(sb, value)
            // Adds a comma after every entry except the last, so a two-entry map gives
            // {"a":1,"b":2} and an empty map gives {}.
            if (idx < map.size - 1) sb.append(",")
        }
        sb.append("}")
        return sb.toString()
    }

    // Writes a single value as JSON; unsupported types become null
    private fun appendValue(sb: StringBuilder, v: Any?) {
        when (v) {
            null       -> sb.append("null")
            // Backslashes are escaped first so an escaped quote cannot be undone; control
            // characters, such as a line break, are written as \u escapes
            is Char, is String -> sb.append("\"").append(v.toString().replace("\\", "\\\\").replace("\"", "\\\"")
                .replace(Regex("[\\u0000-\\u001f]")) { "\\u%04x".format(it.value[0].code) }).append("\"")
            is Number  -> sb.append(v)
            is Boolean -> sb.append(v)
            is Map<*, *> -> {
                // A nested map is written recursively as an object inside the current one.
                @Suppress("UNCHECKED_CAST")
                sb.append(serializeMap(v as Map<String, Any?>))
            }
            is Iterable<*> -> sb.append(serializeIterable(v))
            is Enum<*> -> sb.append("\"").append(v.name).append("\"")
            else       -> sb.append("null")
        }
    }

    private fun serializeIterable(items: Iterable<*>): String {
        val sb = StringBuilder("[")
        items.forEachIndexed { idx, elem ->
            appendValue(sb, elem)
            // Works the same as the map case: a comma goes between elements only, so [1,2,3] has
            // two commas and an empty iterable gives [].
            if (idx < items.count() - 1) sb.append(",")
        }
        sb.append("]")
        return sb.toString()
    }
}
