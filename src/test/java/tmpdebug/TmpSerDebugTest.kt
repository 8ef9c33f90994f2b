package tmpdebug

import com.bitmovin.player.core.creator.OfflineCallbacksParcel
import com.bitmovin.player.core.offline.DrmCallbacks
import com.bitmovin.player.core.offline.OfflineContentCallbacks
import com.bitmovin.player.core.offline.WidevineCallbacks
import com.bitmovin.player.util.ParcelUtil
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TmpSerDebugTest {
    @Test
    fun debug() {
        val cb = OfflineContentCallbacks(DrmCallbacks(WidevineCallbacks(null, null)), null)
        val bytes = ParcelUtil.marshall(cb)
        println("BYTES " + bytes.size + " " + bytes.toList())
        val back = ParcelUtil.unmarshall(bytes, OfflineCallbacksParcel.getOfflineContentCallbacksCreator())
        println("BACK " + back.drmCallbacks?.widevineCallbacks)
    }
}
