package config

typealias ServerConfig = model.ServerConfig
