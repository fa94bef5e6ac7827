package network

typealias ApiClient = com.dalrobex.lazarous.network.ApiClient
