/*
 * Route argument encoding into an Encoder, plus the descriptor exposed by getStatus.
 */
package serialization;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Encoder;

public interface RouteArgEncoder {
    void encodeArgs(Encoder encoder, Object value);

    SerialDescriptor getStatus();
}
