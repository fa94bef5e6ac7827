/*
 * Declares compare-and-set operations on a future's listener, value and waiter fields, plus plain
 * writes of a waiter's next link and thread, for subclasses to implement.
 */
package atomics

import futures.FutureBase
import futures.Listener
import futures.Waiter

/** Compare-and-set operations on a future's fields. */
abstract class AtomicHelper(kind: Int) {
    abstract fun casListeners(future: FutureBase, expect: Listener?, update: Listener?): Boolean
    abstract fun casValue(future: FutureBase, expect: Any?, update: Any?): Boolean
    abstract fun casWaiters(future: FutureBase, expect: Waiter?, update: Waiter?): Boolean
    abstract fun putNext(waiter: Waiter, next: Waiter?)
    abstract fun putThread(waiter: Waiter, thread: Thread?)
}
