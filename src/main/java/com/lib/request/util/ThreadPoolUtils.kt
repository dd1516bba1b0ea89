package com.lib.request.util

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** The pool that preview downloads and resource writes run on. */
object ThreadPoolUtils {
    @JvmField
    val executor: ExecutorService = Executors.newFixedThreadPool(3)
}
