/*
 * Route argument decoding from a RouteDecoder, plus the descriptor exposed by getStatus.
 */
package serialization;

import androidx.navigation.serialization.RouteDecoder;

import kotlinx.serialization.descriptors.SerialDescriptor;

public interface RouteArgDecoder {
    Object decodeArgs(RouteDecoder routeDecoder);

    SerialDescriptor getStatus();
}
