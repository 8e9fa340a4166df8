package d.i.j

import android.os.Binder
import android.os.Bundle
import android.util.Size
import android.util.SizeF
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BundleHelpersTest {
    @Test
    fun binderSizeAndSizeFComeBackFromTheBundle() {
        val bundle = Bundle()
        val binder = Binder()
        b_2.a(bundle, "binder", binder)
        c_2.a(bundle, "size", Size(640, 480))
        c_2.b(bundle, "sizeF", SizeF(1.5f, 2.5f))
        assertSame(binder, bundle.getBinder("binder"))
        assertEquals(Size(640, 480), bundle.getSize("size"))
        assertEquals(SizeF(1.5f, 2.5f), bundle.getSizeF("sizeF"))
    }
}
