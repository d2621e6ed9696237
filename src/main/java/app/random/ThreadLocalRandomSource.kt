/*
 * Makes BaseRandom draw from the current thread's ThreadLocalRandom whenever it asks for a Random.
 */
package app.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import randombase.BaseRandom

class ThreadLocalRandomSource : BaseRandom() {
    override fun createRandom(): Random {
        return ThreadLocalRandom.current()
    }
}
