package com.lanredor.arktrader.view

import retrofit2.Call
import retrofit2.Callback
import unnamed.ResponseHandler
import unnamed.TypedHandler

// TypedHandler and ResponseHandler answer calls of several reply types, one per kind, and read the body as their
// kind's type. Retrofit's Callback is invariant in that type, so the screens queue a call with them through these.

@Suppress("UNCHECKED_CAST")
fun <T> Call<T>.enqueue(handler: TypedHandler) = enqueue(handler as Callback<T>)

@Suppress("UNCHECKED_CAST")
fun <T> Call<T>.enqueue(handler: ResponseHandler) = enqueue(handler as Callback<T>)
