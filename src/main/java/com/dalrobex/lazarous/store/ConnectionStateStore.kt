package com.dalrobex.lazarous.store

typealias ConnectionStateStore = connection.ConnectionStateStore
