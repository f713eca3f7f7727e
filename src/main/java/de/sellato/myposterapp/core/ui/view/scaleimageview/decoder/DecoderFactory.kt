package de.sellato.myposterapp.core.ui.view.scaleimageview.decoder

import com.davemorrissey.labs.subscaleview.decoder.ImageDecoder

/**
 * A factory of bitmap decoders for the library's setBitmapDecoderFactory.
 */
interface DecoderFactory : com.davemorrissey.labs.subscaleview.decoder.DecoderFactory<ImageDecoder>
