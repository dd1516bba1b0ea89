/*
 * Accepts names that begin with the zip name plus "v", which matches versioned preview folders.
 */
package com.lib.request

import java.io.File
import java.io.FilenameFilter

class PreviewFileFilter(private val zipName: String) : FilenameFilter {

    override fun accept(dir: File?, name: String?): Boolean {
        return name !=null && name.startsWith(this.zipName + "v")
    }

}
