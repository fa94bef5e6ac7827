package com.dalrobex.lazarous.model

typealias ServerConfig = model.ServerConfig
typealias AccountInfo = model.AccountInfo
typealias AppNotification = model.AppNotification
