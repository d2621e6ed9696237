/*
 * Keeps MainActivity's shared NFC event sink set while a Dart listener is subscribed, and clears
 * it on cancel.
 */
package com.lantetix

import io.flutter.plugin.common.EventChannel

class NfcStateStreamHandler : EventChannel.StreamHandler {
    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        MainActivity.setNfcStateSink(events)
    }

    override fun onCancel(arguments: Any?) {
        MainActivity.setNfcStateSink(null)
    }
}
