/*
 * Resumes a suspended getUsedImages call on a ProductDraftStorageImpl. invokeSuspend stores the
 * value it was resumed with, sets the top bit of label, then starts impl.getUsedImages again with
 * this object as its continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package de.sellato.myposterapp.core.data.drafts

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Keeps the suspended state of ProductDraftStorageImpl.getUsedImages between resumptions.
class UsedImagesContinuation(
  private val impl: ProductDraftStorageImpl,
  continuation: Continuation<Any?>?,
) : ContinuationImpl(continuation) {
  var result: Any? = null
  var label: Int = 0
  var images: Any? = null
  var item: List<*>? = null
  var usedImages: List<*>? = null
  override fun invokeSuspend(result: Any?): Any? {
    this.result = result
    // OR-ing in Int.MIN_VALUE sets only the sign bit, so a label of 1 becomes -2147483647 while
    // the low bits still hold the step number.
    this.label = this.label or Int.MIN_VALUE
    val getUsedImages: suspend () -> Any? = impl::getUsedImages
    // Returns the call's value directly, or COROUTINE_SUSPENDED if it suspends again.
    return getUsedImages.startCoroutineUninterceptedOrReturn(this)
  }
}
