/*
 * Reports which package installed the running app as an IdentifierResult. From API 30, collect
 * reads the installer from getInstallSourceInfo, and below that from the older
 * getInstallerPackageName. It returns NULL_OR_BLANK when no installer is recorded.
 */
package app.installer

import android.app.Application
import android.content.pm.PackageManager
import android.os.Build
import atd.identifier.IdentifierResult
import atd.identifier.IdentifierSource
import atd.strings.StringDecrypter

class InstallerSourceProvider(
    private val application: Application
) : IdentifierSource() {

    /**
     * A NameNotFoundException raised by the PackageManager lookups is not caught here, so it
     * reaches the caller.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    override fun collect(): IdentifierResult {
        val pm: PackageManager = application.packageManager
        val packageName: String = application.getPackageName()

        val installerPackageName =
            if (Build.VERSION.SDK_INT >= 30) {
                pm.getInstallSourceInfo(packageName).getInstallingPackageName()
            } else {
                pm.getInstallerPackageName(packageName)
            }

        // Only null maps to the NULL_OR_BLANK error; any non-null string, including an empty one,
        // becomes a Success.
        return if (installerPackageName == null) {
            IdentifierResult.Error(
                IdentifierResult.Error.Reason.NULL_OR_BLANK
            )
        } else {
            IdentifierResult.Success.of(
                IdentifierResult.Success.wrap(installerPackageName)
            )
        }
    }

    companion object {
        /**
         * TAG is produced by StringDecrypter.decrypt when the class is initialized.
         */
        @JvmField
        val TAG: String = StringDecrypter.decrypt(-910650380647524L)
    }
}
