/*
 * Checks MainActivity's contacts channel against ContactsProvider registered under
 * ContactsContract.AUTHORITY. getAllContactList answers one list of name and number maps with the
 * numbers stripped. openContactPicker starts a phone pick and then answers the picked row, or null
 * on cancel.
 */
package com.lantetix

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Plays the phone's contacts provider: each query answers the given (number, name) rows. */
class ContactsProvider : ContentProvider() {
    /**
     * Ignores the URI and filters: every query gets all rows in the caller's columns, so the
     * activity must ask for the number column before the name.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
        MatrixCursor(projection).apply { rows.forEach { addRow(it) } }

    override fun onCreate() = true
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

    companion object {
        /**
         * Every query gets both rows, so the picker's lookup of row 1 finds Asha, the first.
         */
        val rows = listOf(arrayOf("+977 980-1234567", "Asha"), arrayOf("+1 555-0100", "Bikash"))
    }
}

@RunWith(RobolectricTestRunner::class)
class ContactChannelTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    init {
        // Runs after the activity property is built, in declaration order, so the provider is
        // registered after the activity's setup but before any test call.
        Robolectric.setupContentProvider(ContactsProvider::class.java, ContactsContract.AUTHORITY)
    }

    @Test
    fun getAllContactListGivesEachPhoneRowWithTheNumberStripped() {
        // Punctuation and spaces go from both numbers; the first also loses its leading 977, while
        // the second keeps its leading 1.
        val expected = listOf(
            mapOf("fullName" to "Asha", "phoneNumber" to "9801234567"),
            mapOf("fullName" to "Bikash", "phoneNumber" to "15550100")
        )
        assertEquals(listOf(expected), activity.call(CONTACTS, "getAllContactList").answers)
    }

    @Test
    fun openContactPickerAnswersThePickedRowOrNullOnCancel() {
        val picked = activity.call(CONTACTS, "openContactPicker")
        val pick = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_PICK, pick.action)
        assertEquals(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE, pick.type)
        assertEquals(listOf<Any?>(), picked.answers)
        val row = Intent().setData(Uri.withAppendedPath(ContactsContract.Data.CONTENT_URI, "1"))
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, row)
        // Unlike getAllContactList, the picked number comes back exactly as stored.
        assertEquals(listOf(mapOf("fullName" to "Asha", "phoneNumber" to "+977 980-1234567")), picked.answers)

        val cancelled = activity.call(CONTACTS, "openContactPicker")
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivity, Activity.RESULT_CANCELED, null)
        assertEquals(listOf<Any?>(null), cancelled.answers)
    }
}
