package com.lantetix.nfc.service

import android.nfc.cardemulation.HostApduService
import android.os.Bundle
import com.lantetix.MainActivity
import nfctools.TagReadCallback

/**
 * Host card emulation: a reader that selects the app gets the card token that MainActivity keeps.
 * Each command's outcome is reported to MainActivity.callbackNFCTagCallback.
 */
class CardService : HostApduService() {

    companion object {
        /** The AID registered in res/xml/apduservice.xml: "2PAY.SYS.DDF01". */
        private const val CARD_AID = "325041592E5359532E4444463031"
        private val SELECT_APDU = "00A40400".hexToByteArray() + (CARD_AID.length / 2).toByte() + CARD_AID.hexToByteArray()
        private val STATUS_OK = "9000".hexToByteArray()
        private val STATUS_UNKNOWN = "6F00".hexToByteArray()
    }

    override fun processCommandApdu(commandApdu: ByteArray, extras: Bundle?): ByteArray {
        val token = MainActivity.getSavedCardToken()
        // A SELECT may carry a trailing Le byte after the AID.
        val isSelect = commandApdu.copyOf(SELECT_APDU.size).contentEquals(SELECT_APDU)
        if (isSelect && token != null) {
            report(TagReadCallback.TAG_READ_SUCCESS)
            return token.toByteArray() + STATUS_OK
        }
        report(TagReadCallback.TAG_READ_FAILED)
        return STATUS_UNKNOWN
    }

    override fun onDeactivated(reason: Int) {
    }

    /**
     * Before any saveCardToken there is no callback to tell.
     */
    private fun report(code: Int) {
        runCatching { MainActivity.callbackNFCTagCallback }.getOrNull()?.onResult(code)
    }
}
