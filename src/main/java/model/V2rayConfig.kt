package model

import java.io.Serializable

/**
 * The core's config for one connection, handed to the service in its start intent: the full v2ray
 * JSON, the outbound's server and port, and the name and icon of the service notification.
 */
class V2rayConfig : Serializable {
    var remark = ""
    var content = ""
    var server = ""
    var port = 0
    var appIcon = 0
    var appName = ""
    /** Apps whose traffic stays outside the VPN. */
    var blockedApplications = ArrayList<String>()
}
