/*
 * Dagger-style component that injects NavigationPreferences into NavigationDrawerActivity and
 * AboutActivity. The builder must be given a non-null AppConfig before build. Every injection
 * constructs a new NavigationPreferences from the config's application context and fails the null
 * check if that context is null.
 */
package com.bralelio.injection;

import com.bralelio.navigationdrawer.about.AboutActivity;
import com.bralelio.navigationdrawer.drawer.NavigationDrawerActivity;
import com.bralelio.navigationdrawer.drawer.NavigationPreferences;

import dagger.internal.Preconditions;

public final class AboutComponent implements ComponentHolder.Injector {
  private AppConfig appConfig;

  private AboutComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Nothing is scoped, so two injections get two separate instances.
   */
  private NavigationPreferences getNavigationPreferences() {
    return new NavigationPreferences(Preconditions.checkNotNull(appConfig.getAppContext(),
        "Cannot return null from a non-@Nullable @Provides method"));
  }

  private void initialize(final Builder builder) {
    // Only the config is kept, and preferences are created per injection.
    this.appConfig = builder.appConfig;
  }

  @Override
  public void inject(NavigationDrawerActivity activity) {
    injectNavigationDrawerActivity(activity);
  }

  @Override
  public void inject(AboutActivity activity) {
    injectAboutActivity(activity);
  }

  private NavigationDrawerActivity injectNavigationDrawerActivity(NavigationDrawerActivity instance) {
    com.bralelio.navigationdrawer.drawer.NavigationDrawerActivityInjector.injectPreferences(instance, getNavigationPreferences());
    return instance;
  }

  private AboutActivity injectAboutActivity(AboutActivity instance) {
    // AboutActivity goes through the same drawer injector as NavigationDrawerActivity, so both get
    // the same wiring.
    com.bralelio.navigationdrawer.drawer.NavigationDrawerActivityInjector.injectPreferences(instance, getNavigationPreferences());
    return instance;
  }

  public static final class Builder {
    private AppConfig appConfig;

    private Builder() {}

    public ComponentHolder.Injector build() {
      // The module has no default, so build() refuses to produce a component until setAppConfig
      // has been called.
      if (appConfig == null) {
        throw new IllegalStateException(com.bralelio.injection.AppConfig.class.getCanonicalName() + " must be set");
      }
      return new AboutComponent(this);
    }

    public Builder setAppConfig(AppConfig appConfig) {
      // A null config is rejected here, so build can only fail if this was never called.
      this.appConfig = Preconditions.checkNotNull(appConfig);
      return this;
    }
  }
}
