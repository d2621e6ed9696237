package com.lantetix

import android.os.Looper
import io.flutter.plugin.common.MethodChannel
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The start, not a test: launches MainActivity under Robolectric on a phone with NFC, plays the Dart
 * side's part with the calls in the file that -Dcalls names (one a line: channel, method, optional
 * argument, a plain value or key=value), and prints each reply, stream event and started activity.
 */
@RunWith(RobolectricTestRunner::class)
class DartSide {
    private fun value(text: String): Any = text.toIntOrNull() ?: text.toDoubleOrNull() ?: text

    @Test
    fun run() {
        val activity = startOnPhoneWithNfc()
        activity.listen { println("$STREAM event: $it") }
        for (line in File(System.getProperty("calls")).readLines().filter { it.isNotBlank() }) {
            val parts = line.trim().split(Regex("\\s+"), 3)
            val argument = parts.getOrNull(2)?.let { text ->
                if ('=' in text) text.split('=', limit = 2).let { mapOf(it[0] to value(it[1])) } else value(text)
            }
            val label = "${parts[0]} ${parts[1]}"
            val reply = object : MethodChannel.Result {
                override fun success(result: Any?) = println("$label -> $result")
                override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) =
                    println("$label -> error $errorCode: $errorMessage")
                override fun notImplemented() = println("$label -> not implemented")
            }
            try {
                activity.flutterEngine.dartExecutor.binaryMessenger.invokeMethod(parts[0], parts[1], argument, reply)
            } catch (e: Exception) {
                reply.error(e.javaClass.simpleName, e.message, null)
            }
            shadowOf(Looper.getMainLooper()).idle()
            generateSequence { shadowOf(activity).nextStartedActivity }.forEach {
                println("  started activity: action=${it.action} type=${it.type} data=${it.data}")
            }
        }
    }
}
