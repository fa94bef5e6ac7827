package futures

/** The fields of a future that its AtomicHelper swaps. */
open class FutureBase {
    @JvmField @Volatile var listeners: Listener? = null
    @JvmField @Volatile var value: Any? = null
    @JvmField @Volatile var waiters: Waiter? = null
}

class Listener

class Waiter {
    @JvmField @Volatile var thread: Thread? = null
    @JvmField @Volatile var next: Waiter? = null
}
