/*
 * Carries the full generic HashMap<String, Any> type for Gson deserialization.
 */
package com.lanredor.arktrader.data.api

import com.google.gson.reflect.TypeToken

import java.util.HashMap

class HashMapTypeToken : TypeToken<HashMap<String, Any>>()
