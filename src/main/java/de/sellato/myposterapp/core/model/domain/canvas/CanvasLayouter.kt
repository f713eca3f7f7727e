/*
 * Computes the box enclosing every element of one scaling type by tracking minimum and maximum
 * edges.
 */
package de.sellato.myposterapp.core.model.domain.canvas

import de.sellato.myposterapp.core.common.util.RectF

fun <E: CanvasElement<E>> calculateBoundingBoxForScalingType(elements: List<CanvasElement<E>>, type: CanvasMaskScalingType): RectF {
    // Infinite starts let the first match set all bounds; with no match, the result keeps inverted
    // infinities.
    var minX = Double.POSITIVE_INFINITY
    var minY = Double.POSITIVE_INFINITY
    var maxX = Double.NEGATIVE_INFINITY
    var maxY = Double.NEGATIVE_INFINITY

    for (element in elements){
        if(element.scalingType == type) {
            if(minX > element.x)
                minX = element.x
            if(minY > element.y)
                minY = element.y

            // Far edges are position plus size, e.g. x 10 with width 30 gives 40.
            if((element.x + element.width) > maxX)
                maxX = element.x + element.width
            if((element.y + element.height) > maxY)
                maxY = element.y + element.height
        }
    }

    return RectF(minX, minY, maxX, maxY)
}
