/*
 * Drives MainActivity's card channel as the Dart side would, on a Robolectric phone with NFC and
 * host card emulation. It checks each answer together with the effect Robolectric records: started
 * or stopped components, card emulation settings, window brightness and the NFC state stream.
 * Reply.answers gets one entry per answer, so an empty list means the call is still waiting.
 */
package com.lantetix

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.nfc.NfcAdapter
import android.nfc.cardemulation.CardEmulation
import android.os.Looper
import android.provider.Settings
import com.lantetix.nfc.service.CardService
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCardEmulation

@RunWith(RobolectricTestRunner::class)
class CardChannelTest {
    private lateinit var activity: MainActivity
    /**
     * The CardService component that prompts, stops and preferred-service settings are expected to
     * name.
     */
    private lateinit var cardService: ComponentName

    @Before
    fun phoneWithNfc() {
        activity = startOnPhoneWithNfc()
        cardService = ComponentName(activity, CardService::class.java)
    }

    /**
     * Pops the next activity the test activity started, in start order, so each call consumes one.
     */
    private fun started(): Intent = shadowOf(activity).nextStartedActivity

    @Test
    fun shareImageFileStartsAChooserForTheFilesContentUri() {
        val file = File(activity.cacheDir, "card.png").apply { writeText("png") }
        assertEquals(listOf(true), activity.call(CARD, "shareImageFile", file.path).answers)
        // The started intent is a chooser wrapping the real send under EXTRA_INTENT; the !! fails
        // the test if it is absent.
        val send = started().getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(listOf(Intent.ACTION_SEND, "image/*"), listOf(send.action, send.type))
        // The expected URI shows cacheDir published under the path cache of the com.lantetix.share
        // authority.
        assertEquals(Uri.parse("content://com.lantetix.share/cache/card.png"),
            send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java))
        // A file outside the provider's paths has no content URI.
        assertThrows(IllegalArgumentException::class.java) {
            // The exception escapes call() rather than arriving as an error answer, since the
            // handler runs directly inside it.
            activity.call(CARD, "shareImageFile", "/elsewhere/card.png")
        }
    }

    @Test
    fun makeDefaultPaymentAppAnswersThePromptsOutcomeAndZeroToASecondCall() {
        // This call stays unanswered until its prompt returns; a second call made meanwhile gets 0
        // at once, so only one prompt is pending at a time.
        val accepted = activity.call(CARD, "makeDefaultPaymentApp")
        val prompt = started()
        assertEquals(CardEmulation.ACTION_CHANGE_DEFAULT, prompt.action)
        assertEquals(CardEmulation.CATEGORY_PAYMENT, prompt.getStringExtra(CardEmulation.EXTRA_CATEGORY))
        assertEquals(cardService, prompt.getParcelableExtra(CardEmulation.EXTRA_SERVICE_COMPONENT, ComponentName::class.java))
        assertEquals(listOf(0), activity.call(CARD, "makeDefaultPaymentApp").answers)
        assertEquals(listOf<Any?>(), accepted.answers)
        shadowOf(activity).receiveResult(prompt, Activity.RESULT_OK, null)
        assertEquals(listOf(1), accepted.answers)

        val declined = activity.call(CARD, "makeDefaultPaymentApp")
        // Once the first prompt has returned, a new call prompts again, and cancelling answers 0.
        shadowOf(activity).receiveResult(started(), Activity.RESULT_CANCELED, null)
        assertEquals(listOf(0), declined.answers)
    }

    @Test
    fun getSavedCardTokenAnswersTheTokenLastSaved() {
        activity.call(CARD, "saveCardToken", "token-1")
        activity.call(CARD, "saveCardToken", "token-2")
        assertEquals(listOf("token-2"), activity.call(CARD, "getSavedCardToken").answers)
    }

    @Test
    fun nfcAvailabilityFollowsTheAdapter() {
        // The NFC feature set by startOnPhoneWithNfc gives a default adapter, so isNFCEnabled can
        // be flipped through its shadow both ways.
        assertEquals(listOf(true), activity.call(CARD, "isDeviceHasNFC").answers)
        val adapter = shadowOf(NfcAdapter.getDefaultAdapter(activity))
        adapter.setEnabled(false)
        assertEquals(listOf(false), activity.call(CARD, "isNFCEnabled").answers)
        adapter.setEnabled(true)
        assertEquals(listOf(true), activity.call(CARD, "isNFCEnabled").answers)
    }

    @Test
    fun servicesAndSettingsScreensAnswerNull() {
        assertEquals(listOf(null), activity.call(CARD, "stopNFCService").answers)
        assertEquals(cardService, shadowOf(activity).nextStoppedService.component)
        assertEquals(listOf(null), activity.call(CARD, "enableNFC").answers)
        assertEquals(Settings.ACTION_NFC_SETTINGS, started().action)
        assertEquals(listOf(null), activity.call(CARD, "enableWifiSettings").answers)
        assertEquals(Settings.ACTION_WIFI_SETTINGS, started().action)
    }

    @Test
    fun preferredAndDefaultPaymentService() {
        assertEquals(listOf(null), activity.call(CARD, "setPreferredService").answers)
        assertEquals(cardService, ShadowCardEmulation.getPreferredService())
        assertEquals(listOf(null), activity.call(CARD, "unsetPreferredService").answers)
        assertNull(ShadowCardEmulation.getPreferredService())
        assertSame(activity, shadowOf(NfcAdapter.getDefaultAdapter(activity)).disabledActivity)

        // The answer follows card emulation's current payment default, read anew on each call.
        assertEquals(listOf(false), activity.call(CARD, "isServiceDefaultForPaymentCategory").answers)
        ShadowCardEmulation.setDefaultServiceForCategory(cardService, CardEmulation.CATEGORY_PAYMENT)
        assertEquals(listOf(true), activity.call(CARD, "isServiceDefaultForPaymentCategory").answers)
    }

    @Test
    fun brightnessIsSetAndResetOnThisWindow() {
        val brightness = { activity.window.attributes.screenBrightness }
        assertEquals(listOf(null), activity.call(CARD, "setBrightness", mapOf("brightness" to 0.5)).answers)
        assertEquals(0.5f, brightness(), 0f)
        // A missing value leaves the window as it is.
        assertEquals(listOf(null), activity.call(CARD, "setBrightness", mapOf<String, Any>()).answers)
        assertEquals(0.5f, brightness(), 0f)

        // Before the test stores a system brightness, reset gives 1f; after the system value is
        // put as 51, reset gives 51 / 255 = 0.2, the 0 to 255 setting scaled to the window's 0 to
        // 1.
        assertEquals(listOf(null), activity.call(CARD, "resetBrightness").answers)
        assertEquals(1f, brightness(), 0f)
        Settings.System.putInt(activity.contentResolver, Settings.System.SCREEN_BRIGHTNESS, 51)
        activity.call(CARD, "resetBrightness")
        assertEquals(0.2f, brightness(), 0.0001f)
    }

    @Test
    fun streamSendsAdapterStatesWhileListened() {
        val events = mutableListOf<Any?>()
        // Idling the main looper after each send lets the receiver run before the next state is
        // broadcast.
        val broadcast = { state: Int ->
            activity.sendBroadcast(Intent(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED).putExtra(NfcAdapter.EXTRA_ADAPTER_STATE, state))
            shadowOf(Looper.getMainLooper()).idle()
        }
        activity.listen { events += it }
        listOf(NfcAdapter.STATE_ON, NfcAdapter.STATE_TURNING_OFF, NfcAdapter.STATE_OFF, NfcAdapter.STATE_TURNING_ON)
            .forEach(broadcast)
        // ON and TURNING_ON read as true, TURNING_OFF and OFF as false, one event per broadcast.
        assertEquals(listOf(true, false, false, true), events)

        // After cancel a further broadcast adds nothing, so events stop once the Dart side stops
        // listening.
        activity.flutterEngine.dartExecutor.binaryMessenger.cancel(STREAM, null)
        broadcast(NfcAdapter.STATE_ON)
        assertEquals(4, events.size)
    }
}
