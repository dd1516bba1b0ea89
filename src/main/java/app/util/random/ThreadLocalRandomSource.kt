/*
 * Returns the Random held by a ThreadLocalProvider, casting the provider's value to
 * java.util.Random on each call.
 */
package app.util.random

import app.http.ThreadLocalProvider
import java.util.Random

class ThreadLocalRandomSource : RandomSource() {

    private val randomStore: ThreadLocalProvider<Random> = ThreadLocalProvider(1)

    override fun getRandom(): Random {
        return this.randomStore.get() as Random
    }
}
