/*
 * On each invoke, supplies the resolved first list element, which must be a TypeRefImpl.
 */
package serialization;

import java.util.List;

import kotlin.jvm.functions.Function0;

import serialinternal.TypeRefImpl;

public final class ListItemSupplier implements Function0 {
    public final int kind;
    public final List items;

    public ListItemSupplier(List list, int kind) {
        this.kind = kind;
        items = list;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // An empty list throws IndexOutOfBoundsException; each call resolves again.
                return ((TypeRefImpl) items.get(0)).resolve();
            default:
                return ((TypeRefImpl) items.get(0)).resolve();
        }
    }
}
