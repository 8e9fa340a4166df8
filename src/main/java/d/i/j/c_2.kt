package d.i.j

import android.os.Bundle
import android.util.Size
import android.util.SizeF

internal object c_2 {
    @JvmStatic
    fun a(bundle: Bundle, key: String, size: Size?) {
        bundle.putSize(key, size)
    }

    @JvmStatic
    fun b(bundle: Bundle, key: String, sizeF: SizeF?) {
        bundle.putSizeF(key, sizeF)
    }
}
