package com.fensanix.notifications.di;

import com.fensanix.notifications.api.provider.NotificationPreferenceProvider;
import java.util.ArrayList;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NotificationModule_ProvidesPreferenceProvidersFactory implements Factory<ArrayList<NotificationPreferenceProvider>> {
  private final NotificationModule module;

  public NotificationModule_ProvidesPreferenceProvidersFactory(NotificationModule module) {
    this.module = module;
  }

  @Override
  public ArrayList<NotificationPreferenceProvider> get() {
    return providesPreferenceProviders(module);
  }

  public static NotificationModule_ProvidesPreferenceProvidersFactory create(NotificationModule module) {
    return new NotificationModule_ProvidesPreferenceProvidersFactory(module);
  }

  public static ArrayList<NotificationPreferenceProvider> providesPreferenceProviders(NotificationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesPreferenceProviders());
  }
}
