/*
 * Bridges a Flutter UI to Android contacts, screen brightness and NFC card emulation through two
 * method channels and one event channel, all set up in configureFlutterEngine. Calls arrive in the
 * companion handlers. Each handler either answers at once, delegates to NfcSupport, or parks the
 * MethodChannel.Result in a field until a later event supplies the answer: an activity result from
 * the contact picker or the default payment dialog, or a tag read callback. The token, the NFC
 * event sink and the tag callback live in the companion, so every MainActivity instance shares
 * them, and NfcStateReceiver and NfcSupport read them there.
 */
package com.lantetix

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.provider.Settings
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import io.flutter.embedding.android.FlutterFragmentActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.GeneratedPluginRegistrant
import nfctools.TagReadCallback

class MainActivity: FlutterFragmentActivity() {
    /**
     * Pending reply for the contact channel. Both contact methods set it, and onContactPicked or
     * sendContactList answers it and then clears it.
     */
    private var contactPickerResult: MethodChannel.Result? = null
    /**
     * Holds the reply for makeDefaultPaymentApp while defaultAppPending blocks a second dialog
     * launch until onDefaultAppResult runs.
     */
    private var defaultAppResult: MethodChannel.Result? = null
    private var defaultAppPending = false
    /**
     * These names must match the channels the Dart side opens, or its calls never reach these
     * handlers.
     */
    private val contactChannelName = "channel_contact_picker"
    private val cardChannelName = "channel:com.lantetix"
    private val streamChannelName = "channel:com.lantetix/stream"
    private val requestCode = 100
    private var stateFlag = 1

    companion object {
        /**
         * Last token received through saveCardToken. It is kept only in this companion field, so
         * it lasts only as long as the process.
         */
        private var savedCardToken: String? = null
        /**
         * NfcStateStreamHandler sets and clears this sink. It is null while no Dart listener is
         * subscribed, and NfcStateReceiver's updates are then dropped.
         */
        private var nfcStateSink: EventChannel.EventSink? = null
        /**
         * Replaced on each saveCardToken call. Because it is lateinit, reading it before the first
         * such call throws UninitializedPropertyAccessException.
         */
        lateinit var callbackNFCTagCallback: TagReadCallback

        fun getSavedCardToken(): String? = savedCardToken
        fun getNfcStateSink(): EventChannel.EventSink? = nfcStateSink

        fun setNfcStateSink(sink: EventChannel.EventSink?) {
            nfcStateSink = sink
        }

        private fun handleContactChannelCall(
            activity: MainActivity,
            call: MethodCall, result: MethodChannel.Result
        ) {
            // The reply is deferred: launchContactPicker only starts the picker, and
            // onContactPicked answers when the picker returns.
            if (call.method == "openContactPicker") {
                activity.contactPickerResult = result
                activity.launchContactPicker()
            }
            // sendContactList answers with the full list before this handler returns.
            if (call.method == "getAllContactList") {
                activity.contactPickerResult = result
                activity.sendContactList()
            }
        }

        private fun handleCardChannelCall(
            activity: MainActivity,
            call: MethodCall, result: MethodChannel.Result
        ) {
            // Branches that fall through produce the value that result.success sends at the end.
            // Branches that return have already replied, or (saveCardToken and a first
            // makeDefaultPaymentApp) leave the reply to a later callback.
            val value: Any? = when {
                call.method == "shareImageFile" -> {
                    NfcSupport.shareImageFile(activity, call.arguments as String)
                    true
                }
                // Nothing is replied here. The result is wrapped in SaveCardTokenCallback, which
                // answers with the tag read code, and the CardService component is enabled before
                // that callback is installed.
                call.method == "saveCardToken" -> {
                    savedCardToken = call.arguments as String
                    NfcSupport.enableCardService(activity)
                    callbackNFCTagCallback = SaveCardTokenCallback(result)
                    return
                }
                call.method == "makeDefaultPaymentApp" -> {
                    // While a change-default dialog is already open, a repeat call is answered at
                    // once with 0 instead of launching a second dialog.
                    if (!activity.defaultAppPending) {
                        activity.defaultAppPending = true
                        activity.defaultAppResult = result
                        NfcSupport.requestDefaultPaymentApp(activity, activity.defaultAppLauncher)
                        return
                    }
                    0
                }
                call.method == "getSavedCardToken" -> {
                    NfcSupport.getSavedCardToken(activity)
                }
                call.method == "isDeviceHasNFC" -> {
                    NfcSupport.isDeviceHasNfc(activity)
                }
                call.method == "isNFCEnabled" -> {
                    NfcSupport.isNfcEnabled(activity)
                }
                call.method == "stopNFCService" -> {
                    NfcSupport.stopNfcService(activity)
                    result.success(null)
                    return
                }
                call.method == "enableNFC" -> {
                    NfcSupport.openNfcSettings(activity)
                    result.success(null)
                    return
                }
                call.method == "enableWifiSettings" -> {
                    NfcSupport.openWifiSettings(activity)
                    result.success(null)
                    return
                }
                call.method == "setPreferredService" -> {
                    NfcSupport.setPreferredService(activity)
                    result.success(null)
                    return
                }
                call.method == "unsetPreferredService" -> {
                    NfcSupport.clearPreferredService(activity)
                    result.success(null)
                    return
                }
                call.method == "isServiceDefaultForPaymentCategory" -> {
                    NfcSupport.isDefaultPaymentService(activity)
                }
                call.method == "setBrightness" -> {
                    // Dart doubles arrive as Double. A missing value skips the change but still
                    // replies null. For example, 0.5 sets this window to half brightness.
                    val brightnessLevel = call.argument<Double>("brightness")
                    if (brightnessLevel != null) {
                        activity.setBrightness(brightnessLevel.toFloat())
                    }
                    result.success(null)
                    return
                }
                call.method == "resetBrightness" -> {
                    activity.resetBrightness()
                    result.success(null)
                    return
                }

                else -> {
                    result.notImplemented()
                    return
                }
            }
            // For example, isNFCEnabled sends a Boolean here, while getSavedCardToken may send
            // null.
            result.success(value)
        }

        private fun onDefaultAppResult(
            activity: MainActivity,
            result: ActivityResult
        ) {
            // The pending flag is cleared first so makeDefaultPaymentApp can launch again.
            // RESULT_OK then maps to 1, and any other code, including a dismissed dialog, maps to
            // 0.
            activity.defaultAppPending = false
            val channelResult = activity.defaultAppResult

            if (result.resultCode == Activity.RESULT_OK) {
                channelResult?.success(1)
            } else {
                channelResult?.success(0)
            }
            activity.defaultAppResult = null
        }

        private fun onContactPicked(
            activity: MainActivity,
            result: ActivityResult
        ) {
            // A cancelled or failed picker replies null and frees the field for the next call.
            if (result.resultCode != Activity.RESULT_OK) {
                activity.contactPickerResult?.success(null)
                activity.contactPickerResult = null
            }

            // Only the first row of the picked URI is read, taking the number and display name
            // columns from the projection. The reply map uses the same fullName and phoneNumber
            // keys as sendContactList.
            if (result.resultCode == Activity.RESULT_OK
                && result.data != null
            ) {
                val contactUri = result.data?.data
                val projection: Array<String> =
                    arrayOf(
                        ContactsContract.CommonDataKinds.Phone.NUMBER,
                        ContactsContract.Contacts.DISPLAY_NAME
                    )

                if (contactUri != null) {
                    activity.contentResolver.query(
                        contactUri,
                        projection,
                        null,
                        null,
                        null
                    ).use { cursor ->
                        if (cursor!!.moveToFirst()) {
                            val numberColumnIndex =
                                cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                            val number = cursor.getString(numberColumnIndex)
                            val nameColumnIndex =
                                cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)
                            val displayName = cursor.getString(nameColumnIndex)
                            val dataMap = HashMap<String, String>()
                            dataMap["fullName"] = displayName
                            dataMap["phoneNumber"] = number
                            activity.contactPickerResult?.success(dataMap)
                            activity.contactPickerResult = null
                        }
                    }
                }
            }
        }
    }


    /**
     * Both launchers are created as property initializers because registerForActivityResult must
     * be called before the activity reaches STARTED.
     */
    private val defaultAppLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onDefaultAppResult(this, result)
        }
    private val contactPickerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onContactPicked(this, result)
        }

    /**
     * Plugins are registered first. Each channel handler closes over this activity so the
     * companion handlers can reach its fields and launchers.
     */
    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        GeneratedPluginRegistrant.registerWith(flutterEngine)
        MethodChannel(
            flutterEngine.dartExecutor.binaryMessenger,
            contactChannelName
        ).setMethodCallHandler(
            { call, result ->
                handleContactChannelCall(this, call, result)
            }
        )
        MethodChannel(
            flutterEngine.dartExecutor.binaryMessenger,
            cardChannelName
        ).setMethodCallHandler(
            { call, result ->
                handleCardChannelCall(this, call, result)
            }
        )
        EventChannel(
            flutterEngine.dartExecutor.binaryMessenger,
            streamChannelName
        ).setStreamHandler(NfcStateStreamHandler())
    }

    /**
     * Queries every phone data row, so a contact with two numbers yields two entries. The whole
     * list goes back in one reply, and the pending result is then cleared.
     */
    private fun sendContactList() {
        val projection = arrayOf(
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.Contacts.DISPLAY_NAME
        )
        val cursor =
            contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, null)
        val contactList = mutableListOf<Map<String, String>>()
        if (cursor != null) {
            while (cursor.moveToNext()) {
                val numberColumnIndex =
                    cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                val number = cursor.getString(numberColumnIndex)

                val nameColumnIndex =
                    cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)
                val displayName = cursor.getString(nameColumnIndex)
                val dataMap = HashMap<String, String>()
                dataMap["fullName"] = displayName
                // Strip separators, the +977 country code and any plus signs
                dataMap["phoneNumber"] = number
                    .replace("-", "")
                    .replace("+977", "")
                    .replace("+", "")
                    .replace(" ", "")
                contactList += dataMap
            }
        }
        cursor?.close()
        contactPickerResult?.success(contactList)
        contactPickerResult = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The receiver registered here is unregistered in onDestroy, so adapter state broadcasts
        // reach the event stream for the activity's lifetime.
        NfcSupport.registerNfcStateReceiver(this, nfcStateReceiver)
    }

    /**
     * SCREEN_BRIGHTNESS runs from 0 to 255, and dividing by 255 maps it to the window's 0 to 1
     * range, so 128 becomes about 0.502. If the setting is missing, full brightness (1F) is kept.
     */
    private fun getScreenBrightnessLevel(): Float {
        var brightnessLevel = 1F
        try {
            brightnessLevel = Settings.System.getInt(
                this.contentResolver,
                Settings.System.SCREEN_BRIGHTNESS
            ) / 255f
        } catch (e: Settings.SettingNotFoundException) {
            e.printStackTrace()
        }
        return brightnessLevel
    }

    /**
     * Phone.CONTENT_TYPE makes the picker return a phone data row rather than a contact, which is
     * why onContactPicked can read NUMBER from it.
     */
    private fun launchContactPicker() {
        val pickContactIntent = Intent(Intent.ACTION_PICK)
        pickContactIntent.type = ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE
        contactPickerLauncher.launch(pickContactIntent)
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(nfcStateReceiver)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Reapplies the current system level as a window override rather than removing the override.
     */
    private fun resetBrightness() {
        setBrightness(getScreenBrightnessLevel())
    }

    /**
     * The attributes copy must be assigned back to window.attributes for the new brightness to
     * take effect.
     */
    private fun setBrightness(brightness: Float) {
        val layout = window.attributes
        layout.screenBrightness = brightness
        window.attributes = layout
    }

   /**
    * Created with the instance, so it already exists when onCreate registers it.
    */
   private val nfcStateReceiver: BroadcastReceiver = NfcStateReceiver()
}
