package state

typealias ConnectionStateStore = connection.ConnectionStateStore
