package bootstrap

typealias BootstrapHandle = app.activity.BootstrapHandle
