/*
 * Compare-and-set on a future's listeners, value and waiters fields, each done under the future's
 * own monitor, so all three updates serialize on one lock per future. The waiter links are written
 * directly, with no lock taken.
 */
package futures;

import atomics.AtomicHelper;

/**
 * AtomicHelper implementation using synchronized
 */
public final class SynchronizedAtomicHelper extends AtomicHelper {
    @Override
    public final boolean casListeners(FutureBase future, Listener expect, Listener update) {
        // The check and the write must share the lock; otherwise two callers could both see expect
        // and both write.
        synchronized (future) {
            if (future.listeners != expect) {
                return false;
            }
            future.listeners = update;
            return true;
        }
    }

    @Override
    public final boolean casValue(FutureBase future, Object expect, Object update) {
        synchronized (future) {
            if (future.value != expect) {
                return false;
            }
            future.value = update;
            return true;
        }
    }

    @Override
    public final boolean casWaiters(FutureBase future, Waiter expect, Waiter update) {
        synchronized (future) {
            if (future.waiters != expect) {
                return false;
            }
            future.waiters = update;
            return true;
        }
    }

    @Override
    public final void putNext(Waiter waiter, Waiter next) {
        waiter.next = next;
    }

    @Override
    public final void putThread(Waiter waiter, Thread thread) {
        waiter.thread = thread;
    }

    public SynchronizedAtomicHelper() {
        super(0);
    }
}
