/*
 * Builds the ApiComponent. The builder collects an optional ApiModule and a required Context, and
 * build creates ApiComponentImpl, which exposes only the API url. That url comes from
 * ApiModule_ProvidesApiUrlFactory wrapped in DoubleCheck, so the module method runs at most once
 * per component and later apiUrl calls return the same String.
 */
package com.fensanix.api.di;

import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DaggerApiComponent {
  private DaggerApiComponent() {}

  public static ApiComponent.Builder builder() {
    return new Builder();
  }

  private static final class ApiComponentImpl implements ApiComponent {
    private final ApiComponentImpl apiComponentImpl = this;

    private Provider<String> providesApiUrlProvider;

    private ApiComponentImpl(ApiModule apiModule, Context context) {
      initialize(apiModule, context);
    }

    private void initialize(final ApiModule apiModule, final Context context) {
      this.providesApiUrlProvider = DoubleCheck.provider(ApiModule_ProvidesApiUrlFactory.create(apiModule));
    }

    @Override
    public String apiUrl() {
      return providesApiUrlProvider.get();
    }
  }

  private static final class Builder implements ApiComponent.Builder {
    private ApiModule apiModule;

    private Context context;

    @Override
    public Builder api(ApiModule apiModule) {
      // Passing null throws NullPointerException at once rather than at build.
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    @Override
    public Builder context(Context context) {
      this.context = Preconditions.checkNotNull(context);
      return this;
    }

    @Override
    public ApiComponent build() {
      // Context has no default, so build throws IllegalStateException if context was never set. A
      // missing module falls back to a new ApiModule.
      Preconditions.checkBuilderRequirement(context, Context.class);
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      return new ApiComponentImpl(apiModule, context);
    }

  }
}
