/*
 * Hands out the explore banner list from ExploreModule. Both get() and the static
 * providesExploreBanners call the module's providesExploreBanners and pass its result through
 * Preconditions.checkNotNullFromProvides. That check throws if the module returns null, so callers
 * never receive a null list. The constructor and create() only store the module for later get()
 * calls.
 */
package com.fensanix.features.explore.di;

import com.fensanix.features.explore.ui.banners.MapBanner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.ArrayList;

/**
 * Provides the banners shown over the explore map.
 */
public final class ExploreModule_ProvidesExploreBannersFactory implements Factory<ArrayList<MapBanner>> {
  private final ExploreModule module;

  public ExploreModule_ProvidesExploreBannersFactory(ExploreModule module) {
    this.module = module;
  }

  @Override
  public ArrayList<MapBanner> get() {
    return providesExploreBanners(module);
  }

  public static ExploreModule_ProvidesExploreBannersFactory create(ExploreModule module) {
    return new ExploreModule_ProvidesExploreBannersFactory(module);
  }

  public static ArrayList<MapBanner> providesExploreBanners(ExploreModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesExploreBanners());
  }
}
