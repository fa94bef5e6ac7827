package com.dalrobex.lazarous.screens
