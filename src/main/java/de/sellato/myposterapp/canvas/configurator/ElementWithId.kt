package de.sellato.myposterapp.canvas.configurator

import de.sellato.myposterapp.canvas.model.ConfigurationCanvas

/**
 * The id goes to getElement unchanged. This lambda adds no check of its own.
 */
internal val elementWithId = { canvas: ConfigurationCanvas, id: Long -> canvas.getElement(id) }
