package com.lib.request

/**
 * A node list as the server sends it: {"nodes": [...], "version": "n"}.
 */
class JsonResult<T> {
    var nodes: ArrayList<T>? = null
    var version: String? = null
}
