/*
 * Fills the termsRepo field of TermsActivity. injectMembers takes one TermsRepository from the
 * provider and hands it to injectTermsRepo, which writes the internal field directly. This runs
 * through TermsComponent.inject, called from the activity's injector, and it must happen before
 * bindVm reads the lateinit termsRepo.
 */
package com.fensanix.features.terms.ui.activity;

import com.fensanix.features.terms.api.repository.TermsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TermsActivity_MembersInjector implements MembersInjector<TermsActivity> {
  private final Provider<TermsRepository> termsRepoProvider;

  public TermsActivity_MembersInjector(
      Provider<TermsRepository> termsRepoProvider) {
    this.termsRepoProvider = termsRepoProvider;
  }

  public static MembersInjector<TermsActivity> create(
      Provider<TermsRepository> termsRepoProvider) {
    return new TermsActivity_MembersInjector(termsRepoProvider);
  }

  @Override
  public void injectMembers(TermsActivity instance) {
    injectTermsRepo(instance, termsRepoProvider.get());
  }

  public static void injectTermsRepo(TermsActivity instance, TermsRepository termsRepo) {
    instance.termsRepo = termsRepo;
  }
}
