/*
 * Runs CardService's command handling against a built MainActivity. With a token saved, a SELECT
 * of the card's AID is answered with the token bytes plus 9000, and any other command with 6F00.
 * Each outcome becomes the answer to the pending saveCardToken call.
 */
package com.lantetix

import android.content.ComponentName
import android.content.pm.PackageManager
import com.lantetix.nfc.service.CardService
import nfctools.TagReadCallback
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CardServiceTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val cardService = Robolectric.setupService(CardService::class.java)

    @Test
    fun saveCardTokenIsAnsweredWhenAReaderSelectsTheCard() {
        val component = ComponentName(activity, CardService::class.java)
        val saved = activity.call(CARD, "saveCardToken", "tok42")
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            activity.packageManager.getComponentEnabledSetting(component))
        // saveCardToken enables the CardService component but leaves its call unanswered until a
        // reader's command reports an outcome.
        assertEquals(listOf<Any?>(), saved.answers)

        // SELECT by the AID of res/xml/apduservice.xml, with a trailing Le.
        val answer = cardService.processCommandApdu("00A404000E325041592E5359532E444446303100".hexToByteArray(), null)
        assertArrayEquals("tok42".toByteArray() + "9000".hexToByteArray(), answer)
        assertEquals(listOf(TagReadCallback.TAG_READ_SUCCESS), saved.answers)
    }

    @Test
    fun anUnknownCommandGetsAnErrorAndReportsAFailedRead() {
        val saved = activity.call(CARD, "saveCardToken", "tok42")
        // 00B0000000 does not start with the SELECT bytes, so even with a token saved it fails.
        assertArrayEquals("6F00".hexToByteArray(), cardService.processCommandApdu("00B0000000".hexToByteArray(), null))
        assertEquals(listOf(TagReadCallback.TAG_READ_FAILED), saved.answers)
    }
}
