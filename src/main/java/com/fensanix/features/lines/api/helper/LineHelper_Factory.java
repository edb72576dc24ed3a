/*
 * Dagger factory that builds a new LineHelper over the lines service on each get(). It keeps no
 * helper itself, so the single instance that the Singleton annotation asks for comes from the
 * component's caching, not from this class.
 */
package com.fensanix.features.lines.api.helper;

import com.fensanix.api.features.network.lines.LinesApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds the line helper over the lines service.
 */
public final class LineHelper_Factory implements Factory<LineHelper> {
  private final Provider<LinesApiService> linesApiProvider;

  public LineHelper_Factory(Provider<LinesApiService> linesApiProvider) {
    this.linesApiProvider = linesApiProvider;
  }

  @Override
  public LineHelper get() {
    return newInstance(linesApiProvider.get());
  }

  public static LineHelper_Factory create(Provider<LinesApiService> linesApiProvider) {
    return new LineHelper_Factory(linesApiProvider);
  }

  public static LineHelper newInstance(LinesApiService linesApi) {
    return new LineHelper(linesApi);
  }
}
