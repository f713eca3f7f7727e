/*
 * Wraps the product detail fragment that PhotoboxDetailFragment passes to its core.
 */
package de.sellato.myposterapp.feature.productinfo.detail.photobox

import de.sellato.myposterapp.feature.productinfo.detail.BaseProductDetailContentFragment

class PhotoboxDetailRouter(val fragment: BaseProductDetailContentFragment)
