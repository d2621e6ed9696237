/*
 * Fires each listener base the map holds and checks that the matching MapBridge callback gets the
 * value; MapDelegate files listeners by superclass, so getListener(base) returns the forwarder
 * registered for that base.
 */
package app.maps.bridge

import android.graphics.Bitmap
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import v5.MapDelegate

@RunWith(RobolectricTestRunner::class)
class MapBridgeTest {
    private val map = MapDelegate()
    private val bridge = MapBridge(map)
    /**
     * Records every callback's value in arrival order, so each test checks both which callback ran
     * and in what order.
     */
    private val got = mutableListOf<Any>()

    @Test
    fun notificationsAndIntReachTheirCallbacks() {
        bridge.setActionCallback { got += "action" }
        bridge.setDoneCallback { got += "done" }
        bridge.setReadyCallback { got += "ready" }
        bridge.setIntCallback { got += it }
        // Firing four bases in turn must give four entries in that order, so no two callbacks
        // share a base.
        map.getListener(v5.l0_2::class.java).zzb()
        map.getListener(v5.j0_2::class.java).zzb()
        map.getListener(v5.k_2::class.java).zzb()
        map.getListener(v5.n0_2::class.java).N0(7)
        assertEquals(listOf("action", "done", "ready", 7), got)
    }

    @Test
    fun bothLatLngKindsReachTheirOwnCallback() {
        val tap = LatLng(27.7, 85.3)
        val location = LatLng(28.2, 83.9)
        bridge.setLatLngCallback { got += "latLng" to it }
        bridge.setLocationCallback { got += "location" to it }
        // Tagging each entry shows which callback got which point, so a crossing between the i_2
        // and m_2 forwarders fails.
        map.getListener(v5.i_2::class.java).H(tap)
        map.getListener(v5.m_2::class.java).H(location)
        assertEquals(listOf("latLng" to tap, "location" to location), got)
    }

    @Test
    fun aBitmapArrivesWrappedOrBare() {
        val wrapped = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)
        val bare = Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888)
        bridge.setBitmapCallback { got += it }
        // K2 gets the bitmap inside an ObjectWrapper and X0 gets it bare; assertSame shows the
        // callback receives that very object both times.
        map.getListener(v5.a0_2::class.java).K2(ObjectWrapper.wrap(wrapped))
        map.getListener(v5.a0_2::class.java).X0(bare)
        assertSame(wrapped, got[0])
        assertSame(bare, got[1])
    }

    @Test
    fun modelEventsArriveAsTheirModelTypes() {
        bridge.setEventCallback { got += it }
        bridge.setResultCallback { got += it }
        bridge.setStateCallback { got += it }
        // Each fires with an empty delegate and checks only the type the callback receives.
        map.getListener(v5.v_2::class.java).E2(object : n5.e_2 {})
        map.getListener(v5.p0_2::class.java).o3(object : n5.v_2 {})
        map.getListener(v5.x_2::class.java).o1(object : n5.h_2 {})
        assertTrue(got[0] is w5.o)
        assertTrue(got[1] is w5.e_2)
        assertTrue(got[2] is w5.q_2)
    }
}
