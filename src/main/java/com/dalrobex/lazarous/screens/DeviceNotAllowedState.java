/*
 * Stateless ConnectionState in which all instances are equal, so only the type matters.
 */
package com.dalrobex.lazarous.screens;

public final class DeviceNotAllowedState extends ConnectionState {
        @Override
        public final boolean equals(Object o) {
                if (this == o) {
                        return true;
                }
                return o instanceof DeviceNotAllowedState;
        }

        @Override
        public final int hashCode() {
                // A constant keeps hashCode consistent with equals, since every
                // DeviceNotAllowedState equals every other.
                return 539612244;
        }

        @Override
        public final String toString() {
                // Fixed text; no instance fields feed into it.
                return "DeviceNotAllowed(message=\u062f\u0633\u062a\u06af\u0627\u0647 \u0634\u0645\u0627 \u0645\u062c\u0627\u0632 \u0646\u0645\u06cc \u0628\u0627\u0634\u062f. \u0627\u0632 \u062d\u0633\u0627\u0628 \u062e\u0627\u0631\u062c \u0634\u062f\u06cc\u062f.)";
        }
}
