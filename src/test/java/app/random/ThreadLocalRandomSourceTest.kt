/*
 * Draws 200 ints, doubles and booleans from ThreadLocalRandomSource and checks that each stays in
 * range and that the values vary, so a source stuck on one value fails.
 */
package app.random

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Under Robolectric: kotlin.random asks android.os.Build, which only the sandbox can load.
@RunWith(RobolectricTestRunner::class)
class ThreadLocalRandomSourceTest {
    @Test
    fun numbersStayWithinTheirBoundsAndVary() {
        val random = ThreadLocalRandomSource()
        val ints = List(200) { random.nextInt(10, 20) }
        assertTrue(ints.all { it in 10 until 20 })
        // More than 5 of the 10 possible ints must appear.
        assertTrue(ints.toSet().size > 5)
        val doubles = List(200) { random.nextDouble() }
        assertTrue(doubles.all { it >= 0.0 && it < 1.0 })
        assertTrue(doubles.toSet().size > 100)
        assertTrue(List(200) { random.nextBoolean() }.toSet().size == 2)
    }
}
