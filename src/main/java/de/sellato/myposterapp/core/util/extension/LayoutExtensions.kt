/*
 * Returns the text of each laid-out line, up to maxLines, with line-break characters left in
 * place.
 */
package de.sellato.myposterapp.core.util.extension

import android.text.Layout

fun Layout.getLines(maxLines: Int = Int.MAX_VALUE): List<String> = List(minOf(lineCount, maxLines)) {
    text.subSequence(getLineStart(it), getLineEnd(it)).toString()
}
