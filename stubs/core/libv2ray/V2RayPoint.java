// Stand-in for the core's running point (see Libv2ray.java): holds the config, marks the loop
// running and calls the service back; it carries no traffic.
package libv2ray;

public final class V2RayPoint {
    private final V2RayVPNServiceSupportsSet callback;
    private String configureFileContent = "";
    private String domainName = "";
    private volatile boolean running;

    V2RayPoint(V2RayVPNServiceSupportsSet callback) {
        this.callback = callback;
    }

    public void setConfigureFileContent(String content) {
        configureFileContent = content;
    }

    /** The outbound server as "host:port". */
    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public boolean isRunning() {
        return running;
    }

    public void runLoop(boolean preferIpv6) throws Exception {
        Libv2ray.testConfig(configureFileContent);
        running = true;
        callback.setup(configureFileContent);
    }

    public void stopLoop() {
        running = false;
        callback.shutdown();
    }

    /** Milliseconds to connect to the point's server, or -1 when that fails. */
    public long measureDelay(String url) {
        int colon = domainName.lastIndexOf(':');
        if (colon < 0) return -1;
        String host = domainName.substring(0, colon).replace("[", "").replace("]", "");
        return Libv2ray.connectTime(host, Integer.parseInt(domainName.substring(colon + 1)));
    }
}
