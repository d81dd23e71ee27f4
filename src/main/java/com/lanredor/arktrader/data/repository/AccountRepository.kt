package com.lanredor.arktrader.data.repository

/** The accounts of the login are UserRepository's (MultiRoleHolder calls it by this name). */
typealias AccountRepository = UserRepository
