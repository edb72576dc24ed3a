/*
 * Dagger factory for the @AboutItems list. Both get() and the static aboutItems() call
 * AppModule.aboutItems() on the given module and throw if it returns null, so each direct call
 * yields a new empty list.
 */
package com.fensanix.di;

import com.fensanix.framework.ui.AboutItem;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import java.util.ArrayList;


public final class AppModule_AboutItemsFactory implements Factory<ArrayList<AboutItem>> {
  private final AppModule module;

  public AppModule_AboutItemsFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ArrayList<AboutItem> get() {
    return aboutItems(module);
  }

  public static AppModule_AboutItemsFactory create(AppModule module) {
    return new AppModule_AboutItemsFactory(module);
  }

  public static ArrayList<AboutItem> aboutItems(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.aboutItems());
  }
}
