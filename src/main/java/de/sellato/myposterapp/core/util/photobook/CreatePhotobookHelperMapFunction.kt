/*
 * Wraps the load-data function as an RxJava Function and casts each of its results to
 * SingleSource.
 */
package de.sellato.myposterapp.core.util.photobook

import io.reactivex.SingleSource
import io.reactivex.functions.Function

internal class CreatePhotobookHelperMapFunction(
    loadDataSingle: CreatePhotobookHelperLoadDataSingle
) : Function<Any?, SingleSource<*>> {
    private val function: (Any?) -> Any = loadDataSingle

    override fun apply(p0: Any?): SingleSource<*> = function(p0) as SingleSource<*>
}
