/*
 * Sets ReleasesActivity's ReleaseRepository field. injectMembers takes one value from the provider
 * per call and passes it to the static setter. The setter writes the field directly, so that field
 * must be visible from this package.
 */
package com.fensanix.features.whatsnew.ui.activity;

import com.fensanix.features.whatsnew.api.helper.ReleaseRepository;
import dagger.MembersInjector;
import javax.inject.Provider;


public final class ReleasesActivity_MembersInjector implements MembersInjector<ReleasesActivity> {
  private final Provider<ReleaseRepository> releaseRepositoryProvider;

  public ReleasesActivity_MembersInjector(Provider<ReleaseRepository> releaseRepositoryProvider) {
    this.releaseRepositoryProvider = releaseRepositoryProvider;
  }

  public static MembersInjector<ReleasesActivity> create(Provider<ReleaseRepository> releaseRepositoryProvider) {
    return new ReleasesActivity_MembersInjector(releaseRepositoryProvider);
  }

  @Override
  public void injectMembers(ReleasesActivity instance) {
    // Whether each activity gets the same repository depends on the provider's binding, not on
    // this class.
    injectReleaseRepository(instance, releaseRepositoryProvider.get());
  }

  public static void injectReleaseRepository(ReleasesActivity instance, ReleaseRepository releaseRepository) {
    instance.releaseRepository = releaseRepository;
  }
}
