/*
 * Static wrappers around Bundle.putSize and putSizeF, callable from Java through @JvmStatic; a
 * null value is stored under the key as given.
 */
package d.i.j

import android.os.Bundle
import android.util.Size
import android.util.SizeF

internal object BundleSizeHelper {
    @JvmStatic
    fun putSize(bundle: Bundle, key: String, size: Size?) {
        bundle.putSize(key, size)
    }

    @JvmStatic
    fun putSizeF(bundle: Bundle, key: String, sizeF: SizeF?) {
        bundle.putSizeF(key, sizeF)
    }
}
