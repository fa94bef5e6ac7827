package serialization;

import androidx.navigation.serialization.RouteDecoder;

import descriptors.Descriptor;

/**
 * Builds a route's argument object from the given decoder.
 */
public interface RouteArgDecoder {
    Object decodeArgs(RouteDecoder routeDecoder);

    /**
     * The descriptor of the decoded route arguments.
     */
    Descriptor getStatus();
}
