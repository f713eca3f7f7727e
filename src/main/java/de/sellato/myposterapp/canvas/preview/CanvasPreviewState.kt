package de.sellato.myposterapp.canvas.preview

import android.os.Parcelable

import de.sellato.myposterapp.canvas.model.CanvasConfiguration
import de.sellato.myposterapp.canvas.model.CanvasPage

/**
 * Base state for common states in canvas preview screen.
 * Provide accessors on common properties and a common update function
 * to enable reuse for common handling that has same impact on every state
 */
interface CanvasPreviewState<S, P : CanvasPage<P>> : Parcelable {
  /**
   * The store toggles this flag through set around an add-to-cart run.
   */
  val addToCartOngoing: Boolean
  val articleId: String?
  val configuration: CanvasConfiguration<*, P>
  fun set(addToCartOngoing: Boolean): S
}
