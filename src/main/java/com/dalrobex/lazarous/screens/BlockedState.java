/*
 * Stateless ConnectionState in which every instance equals every other, so the type alone carries
 * the meaning.
 */
package com.dalrobex.lazarous.screens;

public final class BlockedState extends ConnectionState {
        @Override
        public final boolean equals(Object o) {
                if (this == o) {
                        return true;
                }
                return o instanceof BlockedState;
        }

        @Override
        public final int hashCode() {
                // A fixed value keeps hashCode consistent with equals, since any two BlockedState
                // objects are equal.
                return 219277623;
        }

        @Override
        public final String toString() {
                // Fixed text; it includes no instance data, because the class has none.
                return "Blocked(message=\u062d\u0633\u0627\u0628 \u0634\u0645\u0627 \u0645\u0633\u062f\u0648\u062f \u0634\u062f\u0647 \u0627\u0633\u062a. \u0644\u0637\u0641\u0627\u064b \u0628\u0627 \u067e\u0634\u062a\u06cc\u0628\u0627\u0646\u06cc \u062a\u0645\u0627\u0633 \u0628\u06af\u06cc\u0631\u06cc\u062f.)";
        }
}
