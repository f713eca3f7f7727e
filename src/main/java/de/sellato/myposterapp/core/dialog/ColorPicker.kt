/*
 * Shows a dialog where the user builds an opaque colour from three seek bars, with a live preview.
 * setColor can be called before or after show() to preset the bars. The dialog itself is built
 * lazily on the first show(), which is when the labels are filled and the listener is attached.
 * The color field is shared by setColor, the listener and the OK button.
 */
package de.sellato.myposterapp.core.dialog

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.common.util.functions.bindView
import de.sellato.myposterapp.core.util.Translations

class ColorPicker(
  translations: Translations,
  private val rootView: ViewGroup,
  private val onCanceledCallback: (() -> Unit)?,
  private val onColorSelectedCallback: (Int) -> Unit,
) {
  /**
   * Inflated with rootView only for layout params; it is not attached there, since the dialog
   * hosts it.
   */
  val view by lazy {
    LayoutInflater.from(rootView.context).inflate(R.layout.color_picker, rootView, false) as ViewGroup
  }
  private val dialog: AlertDialog by lazy {
    val context = rootView.context

    redLabel.text = translations.get("common.red")
    greenLabel.text = translations.get("common.green")
    blueLabel.text = translations.get("common.blue")

    // One listener serves all three bars and reads all three progress values, whichever bar moved.
    SeekBarChangeListener().apply {
      redSeekbar.setOnSeekBarChangeListener(this)
      greenSeekbar.setOnSeekBarChangeListener(this)
      blueSeekbar.setOnSeekBarChangeListener(this)
    }

    MaterialAlertDialogBuilder(context)
      .setView(view)
      .setPositiveButton(translations.get("common.ok")) { _, _ ->
        onColorSelectedCallback(color)
      }
      .setNegativeButton(translations.get("common.cancel")) { _, _ ->
        onCanceledCallback?.invoke()
      }
      .setOnCancelListener {
        // Back press or tapping outside reaches the same callback as the Cancel button.
        onCanceledCallback?.invoke()
      }
      .create()
  }
  private val preview by bindView<View>(view, R.id.colorPreview)
  private val redLabel by bindView<TextView>(view, R.id.redLabel)
  private val redSeekbar by bindView<SeekBar>(view, R.id.redSeekbar)
  private val greenLabel by bindView<TextView>(view, R.id.greenLabel)
  private val greenSeekbar by bindView<SeekBar>(view, R.id.greenSeekbar)
  private val blueLabel by bindView<TextView>(view, R.id.blueLabel)
  private val blueSeekbar by bindView<SeekBar>(view, R.id.blueSeekbar)
  /**
   * Starts at 0, so a first setColor(0) returns early and leaves the bars and preview at their
   * layout defaults.
   */
  private var color = 0

  fun show() {
    dialog.show()
  }

  fun setColor(color: Int) {
    if (color == this.color) {
      return
    }

    this.color = color
    // Example: 0xFF336699 gives red 0x33 = 51, green 0x66 = 102, blue 0x99 = 153; the alpha byte
    // is not kept on any bar.
    redSeekbar.setProgress((color shr 16) and 0xFF, true)
    greenSeekbar.setProgress((color shr 8) and 0xFF, true)
    blueSeekbar.setProgress(color and 0xFF, true)

    preview.setBackgroundColor(color)
  }

  inner class SeekBarChangeListener : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
      // setProgress calls from setColor arrive with fromUser false and are skipped here, which
      // prevents a loop back into setColor.
      if (!fromUser) {
        return
      }

      // Alpha is forced to 0xFF, so the colour handed to the OK callback is always opaque.
      setColor(Color.argb(
        0xFF,
        redSeekbar.progress,
        greenSeekbar.progress,
        blueSeekbar.progress
      ))
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}
    override fun onStopTrackingTouch(seekBar: SeekBar) {}
  }
}
