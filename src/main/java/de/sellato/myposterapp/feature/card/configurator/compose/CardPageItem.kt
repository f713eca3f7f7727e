/*
 * Renders one card page in the configurator by handing CanvasConfiguratorPageItem a builder for a
 * CardPageView, an update block and a translated page label. The update block keeps the view's
 * data in step with the page state and rewires the logo callback. The punching flag depends on
 * both the punching type and the API level.
 */
package de.sellato.myposterapp.feature.card.configurator.compose

import android.os.Build
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.sellato.myposterapp.canvas.compose.CanvasConfiguratorPageItem
import de.sellato.myposterapp.canvas.model.PunchingType
import de.sellato.myposterapp.card.model.CardConfiguration
import de.sellato.myposterapp.card.model.CardConfigurationPage
import de.sellato.myposterapp.core.ui.compose.LocalTranslations
import de.sellato.myposterapp.core.ui.view.canvas.CanvasPageCallback
import de.sellato.myposterapp.core.ui.view.canvas.CanvasView
import de.sellato.myposterapp.core.ui.view.card.CardPageView

@Composable
fun CardPageItem(
    product: CardConfiguration.Product,
    page: CardConfigurationPage,
    selectedElementId: Long?,
    isLogoRemovalEnabled: Boolean,
    isSelected: Boolean,
    isDragOngoing: Boolean,
    modifier: Modifier,
    callback: CanvasPageCallback,
) {
    // Only set for pages without punching on API 30 and below
    val isPlatformPunchingUnavailable = page.punching == PunchingType.OHNE &&
            Build.VERSION.SDK_INT <= Build.VERSION_CODES.R

    CanvasConfiguratorPageItem(
        { context -> CardPageView(context) },
        { view: CardPageView ->
            val data = view.data
            // Data is only replaced when product, page, selected element or the logo removal
            // flag changes.
            if (data?.product != product || data?.page != page || data?.selectedElementId != selectedElementId ||
                data?.logoRemovalEnabled != isLogoRemovalEnabled
            ) {
                // On the first update, data is null, so data?.product is null and differs from the
                // non-null product, and the view gets its first Data here.
                view.data = CardPageView.Data(
                    product,
                    page,
                    selectedElementId,
                    isLogoRemovalEnabled,
                    CanvasView.RenderMode.CONFIGURATOR
                )
            }

            // This is set on every update, not only when the data changes, so logo loads report
            // the current page and callback.
            view.onLogoLoaded = {
                callback.onLogoLoad(page, it)
            }
        },
        {
            val translations = LocalTranslations.current

            // The key is built from the canvas name: a name of front gives card.canvases.front.
            Text(text = translations.get("card.canvases.${page.canvasName}"))
        },
        page,
        isSelected,
        isDragOngoing,
        isPlatformPunchingUnavailable,
        modifier,
        callback
    )
}
