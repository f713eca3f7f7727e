/*
 * Creates a new DataTransferHolderImpl on every get() call. It needs no inputs and keeps no
 * instance.
 */
package de.sellato.myposterapp.core.di;

import de.sellato.myposterapp.core.imageeditor.DataTransferHolderImpl;

import javax.inject.Provider;

public final class UtilModule_ProvideDatatransferHolderFactory implements Provider {
  private final UtilModule module;

  public UtilModule_ProvideDatatransferHolderFactory(UtilModule module) {
    this.module = module;
  }

  @Override
  public DataTransferHolderImpl get() {
    return provideDatatransferHolder(module);
  }

  /**
   * Two calls produce two separate holders.
   */
  public static DataTransferHolderImpl provideDatatransferHolder(UtilModule instance) {
    return new DataTransferHolderImpl();
  }
}
