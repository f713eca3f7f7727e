/*
 * Shows the photoprint product tiles, opens a product's detail screen on tap, and adds a
 * loyalty-program banner driven by the injected controller. The controller's settings flow is
 * collected with the view lifecycle and turned into a banner state. A banner click redeems a
 * voucher valid at this moment, if there is one, and then opens the image picker for the default
 * photobox.
 */
package de.sellato.myposterapp.feature.productinfo.category

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import de.sellato.myposterapp.R
import de.sellato.myposterapp.core.model.domain.ProductTile
import de.sellato.myposterapp.core.photoprintloyalty.PhotoprintLoyaltyProgramController
import de.sellato.myposterapp.core.photoprintloyalty.PhotoprintLoyaltyVoucherSettings
import de.sellato.myposterapp.core.screen.NavGraphDirections
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerArgsData
import de.sellato.myposterapp.datatransfer.imagepicker.ImagePickerMode
import de.sellato.myposterapp.feature.productinfo.composition.PhotoprintLoyaltyProgramColorBreaker
import de.sellato.myposterapp.feature.productinfo.composition.colorBreakerGridWidth
import de.sellato.myposterapp.feature.productinfo.productsoverview.ProductsOverviewPhotoprintLoyaltyProgramState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import java.util.Date
import javax.inject.Inject

@AndroidEntryPoint
class PhotoprintCategoryFragment : Hilt_PhotoprintCategoryFragment() {
    @Inject
    lateinit var photoprintLoyaltyProgramController: PhotoprintLoyaltyProgramController

    /**
     * Lazy, so the injected controller is read only on first use after injection. Reading it
     * during construction would hit the uninitialized lateinit field.
     */
    private val photoprintLoyaltyProgramSettingsFlow: Flow<PhotoprintLoyaltyVoucherSettings> by lazy {
        photoprintLoyaltyProgramController.getSettingsFlow()
    }

    override val screenName: String get() = getString(R.string.screen_photoprints_listing)

    /**
     * Only tiles in the photoprint category are listed.
     */
    override fun productTileSelector(productTile: ProductTile): Boolean = productTile.isPhotoprintCategory()

    override fun onItemClick(productTile: ProductTile) {
        navigate(
            PhotoprintCategoryFragmentDirections.actionPhotoprintCategoryFragmentToProductDetailFragment(
                productTile.id
            )
        )
    }

    fun photoprintLoyaltyProgramRedeemButtonClicked() {
        // The voucher is looked up for the current moment.
        val currentVoucher = photoprintLoyaltyProgramController.findVoucherForDate(Date())
        if (currentVoucher != null) {
            // Redemption runs in the view's lifecycle scope, so it is cancelled if the view is
            // destroyed. Navigation below does not wait for it to finish.
            viewLifecycleOwner.lifecycleScope.launch {
                photoprintLoyaltyProgramController.redeemCurrentVoucher()
            }
        }

        val photobox = photoprintLoyaltyProgramController.findDefaultPhotobox()
        // Without a default photobox nothing is opened, although a voucher may still have been
        // redeemed.
        if(photobox != null) {
            val pickerMode = ImagePickerMode.Photobox(photobox, null, true)
            val crossFadeColor = color
            val gridSpan = 50
            navigate(NavGraphDirections.actionToImagePickerFragment(ImagePickerArgsData(pickerMode,false,gridSpan, crossFadeColor)))
        }
    }

    @Composable
    override fun CreateContent() {
        // The value is null until the flow first emits, so both state fields start as null.
        val settings = photoprintLoyaltyProgramSettingsFlow.collectAsStateWithLifecycle(null).value
        // The state is rebuilt only when a different settings value arrives, not on every
        // recomposition.
        val photoprintLoyaltyProgramState = remember(settings) {
            ProductsOverviewPhotoprintLoyaltyProgramState(
                voucherState = settings?.state,
                nextVoucherDate = settings?.nextVoucherDate
            )
        }

        SimpleProductCategoryScreen(
            colorBreaker = {
                PhotoprintLoyaltyProgramColorBreaker(
                    modifier = colorBreakerGridWidth(),
                    state = photoprintLoyaltyProgramState,
                    onClick = ::photoprintLoyaltyProgramRedeemButtonClicked
                )
            }
        )
    }
}
