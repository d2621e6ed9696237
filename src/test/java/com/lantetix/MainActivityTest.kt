/*
 * Builds MainActivity with no NFC feature or contacts provider set up. It checks that the activity
 * registers an NfcStateReceiver and answers each channel: an empty contact list, false for
 * isDeviceHasNFC, and not implemented for an unknown method. It also checks that the receiver is
 * unregistered once the activity is destroyed.
 */
package com.lantetix

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun startsAnswersEachChannelAndUnregistersItsReceiverOnDestroy() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val receivers = { shadowOf(activity.application).registeredReceivers.map { it.broadcastReceiver } }
        assertTrue(receivers().any { it is NfcStateReceiver })

        // With no contacts provider, the answer is one empty list rather than an error.
        assertEquals(listOf(emptyList<Any>()), activity.call(CONTACTS, "getAllContactList").answers)
        assertEquals(listOf(false), activity.call(CARD, "isDeviceHasNFC").answers)
        assertTrue(activity.call(CARD, "noSuchMethod").notImplemented)

        controller.pause().stop().destroy()
        assertTrue(receivers().none { it is NfcStateReceiver })
    }
}
