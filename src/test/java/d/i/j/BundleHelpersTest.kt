/*
 * Checks that BundleBinderHelper and BundleSizeHelper store a Binder, a Size and a SizeF where
 * Bundle's own getters read them back; the binder must come back as the same object, while Size
 * and SizeF only need equal width and height.
 */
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
        BundleBinderHelper.putBinder(bundle, "binder", binder)
        BundleSizeHelper.putSize(bundle, "size", Size(640, 480))
        BundleSizeHelper.putSizeF(bundle, "sizeF", SizeF(1.5f, 2.5f))
        assertSame(binder, bundle.getBinder("binder"))
        assertEquals(Size(640, 480), bundle.getSize("size"))
        assertEquals(SizeF(1.5f, 2.5f), bundle.getSizeF("sizeF"))
    }
}
