package serialization;

import descriptors.Descriptor;
import encoding.ValueEncoder;

/**
 * Writes a route's argument object to the given encoder.
 */
public interface RouteArgEncoder {
    void encodeArgs(ValueEncoder encoder, Object obj);

    /**
     * The descriptor of the encoded route arguments.
     */
    Descriptor getStatus();
}
