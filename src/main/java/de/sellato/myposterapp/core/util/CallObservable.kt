/*
 * Exposes an OkHttp Call as an Observable that runs a fresh clone synchronously on the subscribing
 * thread through Firebase Performance's instrumented execute. It emits one Response and then
 * completes. Disposing cancels that clone, which suppresses any further emissions and errors.
 */
package de.sellato.myposterapp.core.util

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.CompositeException
import io.reactivex.exceptions.Exceptions
import io.reactivex.plugins.RxJavaPlugins
import okhttp3.Call
import okhttp3.Response

class CallObservable(originalCall: Call) : Observable<Response>() {

  private val originalCall: Call = originalCall

  override fun subscribeActual(observer: Observer<in Response>) {
    // Note the `clone()`.
    val call = originalCall.clone()

    val disposable = CallDisposable(call)
    observer.onSubscribe(disposable)

    var terminated = false

    try {
      val response = FirebasePerfOkHttpClient.execute(call)

      if (!call.isCanceled()) {
        observer.onNext(response)
      } else {
        // A response arriving after cancellation is closed because no one will consume its body.
        response.close()
      }

      if (!call.isCanceled()) {
        terminated = true
        observer.onComplete()
      }
    } catch (throwable: Throwable) {
      Exceptions.throwIfFatal(throwable)
      // An exception thrown by onComplete cannot reach the observer after termination, so it goes
      // to the global handler.
      if (terminated) {
        RxJavaPlugins.onError(throwable)
      } else {
        if (!call.isCanceled() && !disposable.isDisposed) {
          try {
            observer.onError(throwable)
          } catch (inner: Throwable) {
            Exceptions.throwIfFatal(inner)
            RxJavaPlugins.onError(CompositeException(throwable, inner))
          }
        }
      }
    }
  }

  private class CallDisposable(private val call: Call) : Disposable {
    override fun dispose() {
      call.cancel()
    }

    override fun isDisposed(): Boolean {
      return call.isCanceled()
    }
  }
}
