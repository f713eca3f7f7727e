/*
 * Shows a dialog for picking an opaque RGB color with three seekbars and a preview swatch. The
 * dialog is built on the first show, which also sets the labels and wires the seekbars. Dragging a
 * bar composes a new color from all three bars. Setting color moves the bars and preview, and OK
 * hands the current color to the selection callback.
 */
package de.sellato.myposterapp.core.feature

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.util.bindView
import de.sellato.myposterapp.core.util.Translations

class ColorPicker(
    translations: Translations,
    val rootView: ViewGroup,
    val onCanceledCallback: (() -> Unit)? = null,
    val onColorSelectedCallback: (Int) -> Unit
) {

    val view by lazy {
        LayoutInflater.from(rootView.context)
            .inflate(R.layout.color_picker, rootView, false) as ViewGroup
    }

    private val preview: View by bindView(view, R.id.colorPreview)
    private val redLabel: TextView by bindView(view, R.id.redLabel)
    private val redSeekbar: SeekBar by bindView(view, R.id.redSeekbar)
    private val greenLabel: TextView by bindView(view, R.id.greenLabel)
    private val greenSeekbar: SeekBar by bindView(view, R.id.greenSeekbar)
    private val blueLabel: TextView by bindView(view, R.id.blueLabel)
    private val blueSeekbar: SeekBar by bindView(view, R.id.blueSeekbar)
    private val dialog by lazy {
        val context = rootView.context
        redLabel.text = translations.get("common.red")
        greenLabel.text = translations.get("common.green")
        blueLabel.text = translations.get("common.blue")
        val seekbarChangeListener = object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}

            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                // Only user drags recompose the color. The setter's own setProgress calls arrive
                // with fromUser false, so they don't feed back.
                if (fromUser) {
                    // Alpha is fixed at 255. For example, bars at 255, 128, 0 give 0xFFFF8000. The
                    // assignment runs the setter, which syncs the bars and preview.
                    color = Color.argb(
                        255, redSeekbar.progress, greenSeekbar.progress, blueSeekbar
                            .progress
                    )
                }
            }
        }

        redSeekbar.setOnSeekBarChangeListener(seekbarChangeListener)
        greenSeekbar.setOnSeekBarChangeListener(seekbarChangeListener)
        blueSeekbar.setOnSeekBarChangeListener(seekbarChangeListener)

        // OK reports color as it stands at click time.
        MaterialAlertDialogBuilder(context)
            .setView(view)
            .setPositiveButton(translations.get("common.ok")) { _, _ ->
                onColorSelectedCallback(color)
            }.setNegativeButton(translations.get("common.cancel")) { _, _ ->
                onCanceledCallback?.invoke()
            }
            .setOnCancelListener {
                // Runs when the dialog is canceled by back press or an outside touch. The
                // buttons dismiss without canceling, so they do not trigger it.
                onCanceledCallback?.invoke()
            }
            .create()
    }

    // Setting a new color moves the RGB seekbars and updates the preview
    var color = 0
        set(color) {
            if (color != field) {
                field = color
                // Each channel is shifted down and masked to 0..255. For example, 0xFFFF8000 gives
                // red 255, green 128, blue 0, and the alpha byte is ignored.
                redSeekbar.setProgress(
                    color shr 16 and 0xFF,
                    true
                )
                greenSeekbar.setProgress(
                    color shr 8 and 0xFF,
                    true
                )
                blueSeekbar.setProgress(
                    color and 0xFF,
                    true
                )
                // The preview gets the full value, including any alpha the caller passed.
                preview.setBackgroundColor(color)
            }
        }

    /**
     * The first call builds the dialog through the lazy delegate, and later calls reuse it.
     */
    fun show() {
        dialog.show()
    }
}
