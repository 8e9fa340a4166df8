/*
 * Maps a colour value to an int. Strings are parsed as colour text and positive ints are read as
 * colour resource ids. Ints at or below zero are returned unchanged, for example 0xFF000000 as an
 * Int is negative. Null, other types and any thrown exception all give 0.
 */
package com.privora.acessobio_android

import android.content.Context
import android.graphics.Color

object ColorResolver {

    fun resolveColor(value: Any?, context: Context) = try {
        when (value) {
            null -> 0
            is String -> Color.parseColor(value)
            is Int -> if (value <= 0) value else context.resources.getColor(value)
            else -> 0
        }
    } catch (ex: Exception) {
        0
    }
}
