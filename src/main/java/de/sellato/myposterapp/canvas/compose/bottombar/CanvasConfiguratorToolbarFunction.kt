/*
 * Routes one argument to one of two targets. classId 0 treats the target as a Boolean consumer;
 * any other id treats it as a GooglePermissionFragment and passes the value as a permission
 * string.
 */
package de.sellato.myposterapp.canvas.compose.bottombar

import de.sellato.myposterapp.core.imagepicker.imageprovider.permission.GooglePermissionFragment

// Shared implementation of two single-argument lambdas, selected by classId.
internal class CanvasConfiguratorToolbarFunction(
    private val classId: Int,
    private val target: Any,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (classId) {
        0 -> {
            // Precondition: with classId 0, target must be a (Boolean) -> Unit and value a
            // non-null Boolean, otherwise the casts throw.
            @Suppress("UNCHECKED_CAST")
            (target as (Boolean) -> Unit).invoke(
                value as Boolean
            )
            // Yields Unit so this branch still returns a value of the declared Any? type.
            Unit
        }

        else -> (target as GooglePermissionFragment).onPermissionResult(
            permission = value as String
        )
    }
}
