package com.fensanix.notifications.di;

import com.fensanix.notifications.api.delegate.FirebaseMessagingDelegate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NotificationModule_ProvidesFirebaseMessagingDelegateFactory implements Factory<FirebaseMessagingDelegate> {
  private final NotificationModule module;

  public NotificationModule_ProvidesFirebaseMessagingDelegateFactory(NotificationModule module) {
    this.module = module;
  }

  @Override
  public FirebaseMessagingDelegate get() {
    return providesFirebaseMessagingDelegate(module);
  }

  public static NotificationModule_ProvidesFirebaseMessagingDelegateFactory create(NotificationModule module) {
    return new NotificationModule_ProvidesFirebaseMessagingDelegateFactory(module);
  }

  public static FirebaseMessagingDelegate providesFirebaseMessagingDelegate(NotificationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesFirebaseMessagingDelegate());
  }
}
