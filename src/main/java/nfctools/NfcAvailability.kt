/*
 * Both checks fetch the default adapter on each call; null means no NFC hardware, which also reads
 * as not enabled.
 */
package nfctools

import android.content.Context
import android.nfc.NfcAdapter

object NfcAvailability {
    fun isDeviceHasNfc(context: Context): Boolean {
        return NfcAdapter.getDefaultAdapter(context) != null
    }

    /**
     * False where the device has no adapter.
     */
    fun isNfcEnabled(context: Context): Boolean {
        return NfcAdapter.getDefaultAdapter(context)?.isEnabled == true
    }
}
