package nfctools

/**
 * Told the outcome of a tag read, as one of the codes below.
 */
interface TagReadCallback {
    fun onResult(tagReadEnum: Int)

    companion object {
        /** A reader selected the card and got the token. */
        const val TAG_READ_SUCCESS = 1
        /** A reader sent a command that could not be answered with the token. */
        const val TAG_READ_FAILED = 0
    }
}
