/*
 * Checks and requests runtime permissions for a fragment. A request's outcome arrives later in
 * that fragment's onRequestPermissionsResult with the given request code.
 */
package de.sellato.myposterapp.core.util

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

object PermissionsHelper {

    fun hasPermissions(context: Context, permissions: Array<String>): Boolean {
        // Any state other than PERMISSION_DENIED counts as granted, and an empty array yields
        // true.
        return permissions.all { permission ->
            ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_DENIED
        }
    }

    /**
     * Handles the permission request. Returns true if permissions are already granted,
     * otherwise the result can be retrieved via onRequestPermissionsResult method.
     */
    fun getPermissions(fragment: Fragment, requestCode: Int, permissions: Array<String>): Boolean {
        // Before Android M, permissions are granted at install time, so nothing needs requesting.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true
        }

        val context = fragment.requireContext()
        return if (hasPermissions(context, permissions)) {
            true
        } else {
            fragment.requestPermissions(permissions, requestCode)
            false
        }
    }

}
