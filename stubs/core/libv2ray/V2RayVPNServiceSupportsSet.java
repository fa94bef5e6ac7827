// Stand-in for the core's callback into the VPN service (see Libv2ray.java).
package libv2ray;

public interface V2RayVPNServiceSupportsSet {
    /** The loop runs with this config: the service sets up its VPN interface. */
    long setup(String config);

    /** The loop has stopped. */
    long shutdown();
}
