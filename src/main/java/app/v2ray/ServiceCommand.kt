package app.v2ray

import java.io.Serializable

/** What the service is told to do, in V2RAY_SERVICE_COMMAND_EXTRA. */
enum class ServiceCommand : Serializable { START_SERVICE, STOP_SERVICE }
