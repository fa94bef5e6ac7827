package app.v2ray

typealias ConnectionStateStore = connection.ConnectionStateStore
