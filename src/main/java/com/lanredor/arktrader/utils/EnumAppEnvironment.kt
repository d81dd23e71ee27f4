package com.lanredor.arktrader.utils

/**
 * The environments the app can be built for. The code only lists them (ServerUrls) and names
 * none, so there are no constants.
 */
enum class EnumAppEnvironment
