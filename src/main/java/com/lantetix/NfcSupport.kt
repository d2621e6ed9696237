/*
 * Wraps the NFC, card emulation, settings and sharing calls that MainActivity's card channel
 * needs, centred on the CardService host card emulation component. Default payment status is read
 * through CardEmulation. It is changed only through the system ACTION_CHANGE_DEFAULT dialog, whose
 * outcome returns through the caller's launcher. A foreground preference for CardService is set or
 * cleared only when the device allows one for the other category. The saved token and the NFC
 * availability checks are delegated to MainActivity's companion and to NfcAvailability.
 */
package com.lantetix

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.nfc.cardemulation.CardEmulation
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.FileProvider
import com.lantetix.nfc.service.CardService
import java.io.File
import nfctools.NfcAvailability

class NfcSupport {

    companion object {

        private fun getCardEmulation(context: Activity): CardEmulation {
            return CardEmulation.getInstance(NfcAdapter.getDefaultAdapter(context))
        }

        /**
         * Both setPreferredService and clearPreferredService do nothing unless this check returns
         * true.
         */
        private fun isForegroundPreferenceAllowed(cardEmulation: CardEmulation): Boolean {
            return cardEmulation.categoryAllowsForegroundPreference(CardEmulation.CATEGORY_OTHER)
        }

        fun setPreferredService(context: Activity) {
            val cardEmulation = getCardEmulation(context)

            if (isForegroundPreferenceAllowed(cardEmulation)) {
                // The preference favours CardService only while the given activity is in the
                // foreground.
                cardEmulation
                    .setPreferredService(context, ComponentName(context, CardService::class.java))
            }
        }

        fun openNfcSettings(activity: Activity) {
            val intent = Intent(Settings.ACTION_NFC_SETTINGS)
            activity.startActivity(intent)
        }

        fun openWifiSettings(activity: Activity) {
            val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
            activity.startActivity(intent)
        }


        fun getSavedCardToken(context: Context): String? {
            return MainActivity.getSavedCardToken()
        }

        fun isDeviceHasNfc(context: Context): Boolean {
            return NfcAvailability.isDeviceHasNfc(context)
        }

        fun isNfcEnabled(context: Context): Boolean {
            return NfcAvailability.isNfcEnabled(context)
        }

        fun isDefaultPaymentService(context: Activity): Boolean {
            val cardEmulation = getCardEmulation(context)

            val componentName = ComponentName(context, CardService::class.java)

            // True only when CardService is the user's chosen default service for the payment
            // category.
            return cardEmulation.isDefaultServiceForCategory(
                componentName,
                CardEmulation.CATEGORY_PAYMENT
            )
        }

        fun requestDefaultPaymentApp(
            context: Activity,
            activityResultLauncher: ActivityResultLauncher<Intent>
        ) {
            try {
                val componentName = ComponentName(context, CardService::class.java)

                // The dialog's outcome goes to the launcher passed in, which in MainActivity is
                // defaultAppLauncher. Exceptions from building or launching the intent are caught
                // and dropped here.
                val intent = Intent(CardEmulation.ACTION_CHANGE_DEFAULT)
                intent.putExtra(CardEmulation.EXTRA_CATEGORY, CardEmulation.CATEGORY_PAYMENT)
                intent.putExtra(CardEmulation.EXTRA_SERVICE_COMPONENT, componentName)

                activityResultLauncher.launch(intent)
            } catch (ignored: Exception) {

            }
        }

        fun registerNfcStateReceiver(context: Activity, stateReceiver: BroadcastReceiver) {
            val stateFilter = IntentFilter(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED)
            // Paired with unregisterReceiver in MainActivity.onDestroy.
            context.registerReceiver(stateReceiver, stateFilter)
        }

        fun shareImageFile(context: Context, filePath: String) {
            // getUriForFile resolves only paths covered by the provider registered under this
            // authority; for any other path it throws IllegalArgumentException.
            val uri =
                FileProvider.getUriForFile(context, "com.lantetix.share", File(filePath))

            val sharingIntent = Intent(Intent.ACTION_SEND)
            sharingIntent.type = "image/*"
            sharingIntent.putExtra(Intent.EXTRA_STREAM, uri)
            val chooser = Intent.createChooser(sharingIntent, "Share image ")
            context.startActivity(chooser)
        }

        fun enableCardService(activity: Activity) {
            // DONT_KILL_APP changes the component's enabled state without stopping the running
            // process.
            activity.packageManager.setComponentEnabledSetting(
                ComponentName(activity, CardService::class.java),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP
            )
        }

        fun stopNfcService(activity: Activity) {
            activity.stopService(Intent(activity, CardService::class.java))
        }

        fun clearPreferredService(activity: Activity) {
            val cardEmulation = getCardEmulation(activity)

            if (isForegroundPreferenceAllowed(cardEmulation)) {
                cardEmulation.unsetPreferredService(activity)
                // Foreground dispatch is also turned off for this activity along with the
                // preference.
                NfcAdapter.getDefaultAdapter(activity).disableForegroundDispatch(activity)
            }
        }

    }


}
