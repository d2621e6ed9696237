package com.lantetix

import android.content.pm.PackageManager
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

const val CONTACTS = "channel_contact_picker"
const val CARD = "channel:com.lantetix"
const val STREAM = "channel:com.lantetix/stream"

/** What the Dart side gets back for one call: each answer (an error as its code), or not implemented. */
class Reply : MethodChannel.Result {
    val answers = mutableListOf<Any?>()
    var notImplemented = false

    override fun success(result: Any?) {
        answers += result
    }

    override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
        answers += "error $errorCode"
    }

    override fun notImplemented() {
        notImplemented = true
    }
}

/** Sends a method call as the Dart side does, through the stand-in engine's messenger. */
fun MainActivity.call(channel: String, method: String, arguments: Any? = null) = Reply().also {
    flutterEngine.dartExecutor.binaryMessenger.invokeMethod(channel, method, arguments, it)
}

/** Starts listening to the NFC state stream; each event goes to onEvent. */
fun MainActivity.listen(onEvent: (Any?) -> Unit) {
    flutterEngine.dartExecutor.binaryMessenger.listen(STREAM, null, object : EventChannel.EventSink {
        override fun success(event: Any?) = onEvent(event)
        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) = onEvent(errorCode)
        override fun endOfStream() {}
    })
}

/** Starts MainActivity on a phone with NFC and host card emulation, set before the activity is built. */
fun startOnPhoneWithNfc(): MainActivity {
    val packageManager = shadowOf(RuntimeEnvironment.getApplication().packageManager)
    packageManager.setSystemFeature(PackageManager.FEATURE_NFC, true)
    packageManager.setSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION, true)
    return Robolectric.buildActivity(MainActivity::class.java).setup().get()
}
