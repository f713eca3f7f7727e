/*
 * Renders a photobook's first page as a cover bitmap without showing it on screen. A page view is
 * built in cover mode, then measured and laid out within a square of renderSize. The code then
 * polls on the main looper every 50 ms until the view reports ready or five seconds have passed.
 * After that it draws the view into a bitmap and emits it from the Single.
 */
package de.sellato.myposterapp.feature.photobook.configurator

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.core.view.drawToBitmap

import de.sellato.myposterapp.core.type.domain.photobook.PhotobookConfiguration
import de.sellato.myposterapp.core.util.photobook.generatePhotobookDisplayConfig
import de.sellato.myposterapp.core.view.photobook.view.PhotobookPageView

import io.reactivex.Single

import java.util.concurrent.TimeUnit

class PhotobookCoverRenderer(private val context: Context) {
  private val handler = Handler(Looper.getMainLooper())
  /**
   * Deadline in epoch milliseconds, set anew at the start of each render.
   */
  private var timeoutTimestamp: Long = 0

  fun render(configuration: PhotobookConfiguration, renderSize: Int): Single<Bitmap> {
    // If the configuration has no pages, first() throws inside create, and the Single reports that
    // as an error.
    return Single.create { emitter ->
      val page = configuration.pages.first()
      val pageView = PhotobookPageView(context)
      pageView.setData(PhotobookPageView.Data(
          generatePhotobookDisplayConfig(configuration),
          page,
          null,
          0,
          configuration.pages.size,
          false,
          PhotobookPageView.RenderMode.COVER,
      ))
      // AT_MOST lets the view choose any width and height up to renderSize.
      pageView.measure(
          View.MeasureSpec.makeMeasureSpec(renderSize, View.MeasureSpec.AT_MOST),
          View.MeasureSpec.makeMeasureSpec(renderSize, View.MeasureSpec.AT_MOST),
      )
      pageView.layout(
          0, 0,
          pageView.measuredWidth, pageView.measuredHeight,
      )

      // The bitmap is produced either when the view is ready or when the timeout expires, so a
      // slow page can yield an incomplete cover.
      awaitPageViewReady(pageView, 5) { emitter.onSuccess(pageView.drawToBitmap()) }
    }
  }

  private fun awaitPageViewReady(pageView: PhotobookPageView, timeoutInSeconds: Long, block: () -> Unit) {
    timeoutTimestamp = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(timeoutInSeconds)
    awaitPageViewReady(pageView, block)
  }

  // Polls until the page view is ready or the timeout has passed, then runs the block
  private fun awaitPageViewReady(pageView: PhotobookPageView, block: () -> Unit) {
    // Checks readiness first, which means a view that is already ready is drawn at once with no
    // delay.
    if (pageView.isReady) block()
    else if (System.currentTimeMillis() < timeoutTimestamp) handler.postDelayed({ awaitPageViewReady(pageView, block) }, 50)
    else block()
  }
}
