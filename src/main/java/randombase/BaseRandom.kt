package randombase

import kotlin.random.Random

/**
 * A Kotlin Random whose bits come from the java.util.Random that createRandom returns at each draw.
 */
abstract class BaseRandom : Random() {
    protected abstract fun createRandom(): java.util.Random

    override fun nextBits(bitCount: Int): Int {
        // The upper bitCount bits of one int; none for a count of 0.
        return createRandom().nextInt().ushr(32 - bitCount) and (-bitCount).shr(31)
    }
}
