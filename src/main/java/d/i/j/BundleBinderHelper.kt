/*
 * A static wrapper around Bundle.putBinder that Java code can call as a plain static method.
 */
package d.i.j

import android.os.Bundle
import android.os.IBinder

internal object BundleBinderHelper {
    @JvmStatic
    fun putBinder(bundle: Bundle, key: String, binder: IBinder?) {
        bundle.putBinder(key, binder)
    }
}
