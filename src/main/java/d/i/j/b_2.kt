package d.i.j

import android.os.Bundle
import android.os.IBinder

internal object b_2 {
    @JvmStatic
    fun a(bundle: Bundle, key: String, binder: IBinder?) {
        bundle.putBinder(key, binder)
    }
}
