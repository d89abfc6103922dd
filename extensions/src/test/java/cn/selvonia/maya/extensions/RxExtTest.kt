/*
 * Checks the Rx helpers under Robolectric: each scheduling helper runs upstream work off the main
 * thread and delivers items on it, register swallows errors, and delay runs later on the main
 * thread.
 */
package cn.selvonia.maya.extensions

import android.os.Looper
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RxExtTest {

    private val main = Looper.getMainLooper().thread

    /**
     * Robolectric's main looper runs posted work only when idled, so this polls every 10 ms,
     * draining the queue each time. It gives up after 5 seconds, letting the asserts fail instead
     * of hanging.
     */
    private fun runMainUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun upstreamRunsOffTheMainThreadAndItemsArriveOnIt() {
        val schedulings = listOf<(Observable<Thread>) -> Observable<Thread>>(
            { it.compose(ioToMain()) },
            { it.compose(newThreadToMain()) },
            { it.httpRequest() },
            { it.timer() })
        for (scheduling in schedulings) {
            var worker: Thread? = null
            var deliveredOn: Thread? = null
            // The callable records the thread the upstream ran on, and register records the thread
            // that delivered the item.
            scheduling(Observable.fromCallable { Thread.currentThread() })
                .register { worker = it; deliveredOn = Thread.currentThread() }
            runMainUntil { deliveredOn != null }
            assertNotEquals(main, worker)
            assertEquals(main, deliveredOn)
        }
    }

    @Test
    fun registerPassesItemsAndOnlyPrintsErrors() {
        val items = mutableListOf<Int>()
        // Observable.just emits synchronously here, so both items arrive before the error. The
        // test expects the error to be printed rather than thrown.
        Observable.just(1, 2).concatWith(Observable.error(IllegalStateException("printed")))
            .register { items.add(it) }
        assertEquals(listOf(1, 2), items)
    }

    @Test
    fun delayRunsTheBodyLaterOnTheMainThread() {
        var ranOn: Thread? = null
        val start = System.currentTimeMillis()
        delay({ ranOn = Thread.currentThread() }, 100)
        runMainUntil { ranOn != null }
        assertEquals(main, ranOn)
        // At least 100 ms must have passed between scheduling the body and its running.
        assert(System.currentTimeMillis() - start >= 100)
    }
}
