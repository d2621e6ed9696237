/*
 * Turns NFC adapter state broadcasts into booleans on MainActivity's shared event sink: true for
 * on or turning on, false for off or turning off.
 */
package com.lantetix

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.nfc.NfcAdapter

class NfcStateReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == NfcAdapter.ACTION_ADAPTER_STATE_CHANGED) {
            // A broadcast without the state extra counts as off. Other state values send nothing,
            // and nothing is sent while no Dart listener holds the sink.
            val state = intent.getIntExtra(NfcAdapter.EXTRA_ADAPTER_STATE, NfcAdapter.STATE_OFF)
            // Forward whether NFC is (turning) on to the Flutter event stream
            when (state) {
                NfcAdapter.STATE_OFF -> MainActivity.getNfcStateSink()?.success(
                    false
                )
                NfcAdapter.STATE_TURNING_ON -> MainActivity.getNfcStateSink()?.success(
                    true
                )
                NfcAdapter.STATE_ON -> MainActivity.getNfcStateSink()?.success(
                    true
                )
                NfcAdapter.STATE_TURNING_OFF -> MainActivity.getNfcStateSink()?.success(
                    false
                )
            }
        }
    }
}
