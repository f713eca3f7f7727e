/*
 * Two fixed pixel sizes, one square and one four by three.
 */
package de.sellato.myposterapp.core.common.config

import de.sellato.myposterapp.core.common.util.Size

val SELLATO_BASE_IMAGE_SIZE_NG = Size(1400, 1400)

val SELLATO_BASE_IMAGE_SIZE_OLD = Size(1200, 900)
