/*
 * Lock-free compare-and-set on a future's fields, using field updaters the caller supplies, one
 * per field. Each cas method retries while the field still holds the expected reference and gives
 * up once it holds something else. Waiter links are written with lazySet.
 */
package futures;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import atomics.AtomicHelper;

public final class UpdaterAtomicHelper extends AtomicHelper {
    public final AtomicReferenceFieldUpdater nextUpdater;
    public final AtomicReferenceFieldUpdater headUpdater;
    public final AtomicReferenceFieldUpdater stateUpdater;
    public final AtomicReferenceFieldUpdater tailUpdater;
    public final AtomicReferenceFieldUpdater threadUpdater;

    public UpdaterAtomicHelper(AtomicReferenceFieldUpdater threadUpdater,
                               AtomicReferenceFieldUpdater nextUpdater,
                               AtomicReferenceFieldUpdater headUpdater,
                               AtomicReferenceFieldUpdater stateUpdater,
                               AtomicReferenceFieldUpdater tailUpdater
    ) {
        super(0);
        this.threadUpdater = threadUpdater;
        this.nextUpdater = nextUpdater;
        this.headUpdater = headUpdater;
        this.stateUpdater = stateUpdater;
        this.tailUpdater = tailUpdater;
    }

    @Override
    public final boolean casListeners(FutureBase future, Listener expect, Listener update) {
        AtomicReferenceFieldUpdater updater;
        do {
            // The listeners field is reached through stateUpdater, the value through tailUpdater
            // and waiters through headUpdater.
            updater = this.stateUpdater;
            // Retries only if the field still equals expect after a failed compareAndSet; a
            // changed value means another thread won, so false is returned.
            if (updater.compareAndSet(future, expect, update)) {
                return true;
            }
        } while (updater.get(future) == expect);
        return false;
    }

    @Override
    public final boolean casValue(FutureBase future, Object expect, Object update) {
        AtomicReferenceFieldUpdater updater;
        do {
            updater = this.tailUpdater;
            if (updater.compareAndSet(future, expect, update)) {
                return true;
            }
        } while (updater.get(future) == expect);
        return false;
    }

    @Override
    public final boolean casWaiters(FutureBase future, Waiter expect, Waiter update) {
        AtomicReferenceFieldUpdater updater;
        do {
            updater = this.headUpdater;
            if (updater.compareAndSet(future, expect, update)) {
                return true;
            }
        } while (updater.get(future) == expect);
        return false;
    }

    @Override
    public final void putNext(Waiter waiter, Waiter next) {
        // lazySet is an ordered store without a full fence and is cheaper than a volatile write;
        // other threads may see it late.
        this.nextUpdater.lazySet(waiter, next);
    }

    @Override
    public final void putThread(Waiter waiter, Thread thread) {
        // Same ordered store for the waiter's thread.
        this.threadUpdater.lazySet(waiter, thread);
    }
}
