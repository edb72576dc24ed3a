package com.fensanix.notifications.di;

import dev.shreyaspatil.permissionFlow.PermissionFlow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NotificationModule_ProvidesPermissionFlowFactory implements Factory<PermissionFlow> {
  private final NotificationModule module;

  public NotificationModule_ProvidesPermissionFlowFactory(NotificationModule module) {
    this.module = module;
  }

  @Override
  public PermissionFlow get() {
    return providesPermissionFlow(module);
  }

  public static NotificationModule_ProvidesPermissionFlowFactory create(NotificationModule module) {
    return new NotificationModule_ProvidesPermissionFlowFactory(module);
  }

  public static PermissionFlow providesPermissionFlow(NotificationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesPermissionFlow());
  }
}
