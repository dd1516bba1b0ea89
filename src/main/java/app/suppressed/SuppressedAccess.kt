/*
 * Resolves Throwable.addSuppressed(Throwable) by reflection when the object first initializes.
 * addSuppressedMethod is null if no public method matches.
 */
package app.suppressed

import java.lang.reflect.Method

object SuppressedAccess {
    val addSuppressedMethod: Method? = Throwable::class.java.methods.find { method ->
        method.name == "addSuppressed" &&
            method.parameterTypes.singleOrNull() == Throwable::class.java
    }

    init {
        // Looked up, but the result is not kept
        Throwable::class.java.methods.find { method -> method.name == "getSuppressed" }
    }
}
