/*
 * Launches the canvas text editor and reads its result; the same args type travels both ways,
 * keyed by the class's fully qualified name.
 */
package de.sellato.myposterapp.feature.photobook.configurator

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import de.sellato.myposterapp.core.canvas.texteditor.CanvasTextEditorActivity
import de.sellato.myposterapp.core.canvas.texteditor.CanvasTextEditorActivityArgs

private class CanvasTextEditorResultContract : ActivityResultContract<CanvasTextEditorActivityArgs, CanvasTextEditorActivityArgs>() {
    override fun parseResult(resultCode: Int, intent: Intent?): CanvasTextEditorActivityArgs? {
        // A missing result intent yields null instead of throwing.
        if (intent == null) return null
        val name = CanvasTextEditorActivityArgs::class.java.name
        // API 33 added the typed getParcelableExtra; older releases use the untyped overload and a
        // safe cast.
        val args = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra(name, CanvasTextEditorActivityArgs::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>(name) as? CanvasTextEditorActivityArgs
        }
        // A present intent must carry the args under that key; otherwise !! throws.
        return args!!
    }

    override fun createIntent(context: Context, args: CanvasTextEditorActivityArgs): Intent {
        return Intent(context, CanvasTextEditorActivity::class.java).putExtra(args::class.java.name, args)
    }
}
