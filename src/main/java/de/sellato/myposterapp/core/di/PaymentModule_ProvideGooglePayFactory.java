/*
 * Creates a new GooglePayImpl on every get() call, using a Context fetched from contextProvider
 * for that call. No instance is cached here.
 */
package de.sellato.myposterapp.core.di;

import android.content.Context;

import de.sellato.myposterapp.core.data.payment.googlepay.GooglePayImpl;

import javax.inject.Provider;

public final class PaymentModule_ProvideGooglePayFactory implements Provider {
  private final PaymentModule module;

  private final Provider<Context> contextProvider;

  public PaymentModule_ProvideGooglePayFactory(PaymentModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public GooglePayImpl get() {
    return provideGooglePay(module, contextProvider.get());
  }

  /**
   * Each call builds an independent GooglePayImpl around the given Context.
   */
  public static GooglePayImpl provideGooglePay(PaymentModule instance, Context context) {
    return new GooglePayImpl(context);
  }
}
