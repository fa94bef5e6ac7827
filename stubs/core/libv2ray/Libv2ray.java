// Stand-in for the v2ray core's native library (libv2ray), which no registry serves: only the
// members the app calls. It checks configs, measures delay as the time of a TCP connect to the
// config's outbound server, and its point's loop only marks itself running and calls back the
// service; it carries no traffic.
package libv2ray;

import java.net.InetSocketAddress;
import java.net.Socket;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Libv2ray {
    private Libv2ray() {
    }

    public static void initV2Env(String assetsPath, String xudpBaseKey) {
    }

    /** Throws when the text is not a v2ray config with at least one outbound. */
    public static void testConfig(String config) throws Exception {
        JSONArray outbounds = new JSONObject(config).getJSONArray("outbounds");
        if (outbounds.length() == 0) throw new Exception("config has no outbound");
    }

    public static V2RayPoint newV2RayPoint(V2RayVPNServiceSupportsSet callback, boolean forceOverride) {
        return new V2RayPoint(callback);
    }

    /** Milliseconds to connect to the first outbound's server, or -1 when that fails. */
    public static long measureOutboundDelay(String config, String url) {
        try {
            JSONObject settings = new JSONObject(config).getJSONArray("outbounds").getJSONObject(0).getJSONObject("settings");
            JSONArray servers = settings.has("vnext") ? settings.getJSONArray("vnext") : settings.getJSONArray("servers");
            JSONObject server = servers.getJSONObject(0);
            return connectTime(server.getString("address"), server.getInt("port"));
        } catch (Exception e) {
            return -1;
        }
    }

    static long connectTime(String host, int port) {
        long start = System.nanoTime();
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(host, port), 3000);
            return Math.max(1, (System.nanoTime() - start) / 1_000_000);
        } catch (Exception e) {
            return -1;
        }
    }
}
