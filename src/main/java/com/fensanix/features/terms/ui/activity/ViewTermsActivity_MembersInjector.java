/*
 * Fills the termsRepo field of ViewTermsActivity from a TermsRepository provider. injectMembers
 * fetches one instance per call and passes it to injectTermsRepo, which assigns the field. The
 * static create and injectTermsRepo let a component either build this injector from a provider or
 * set the field with an instance it already holds.
 */
package com.fensanix.features.terms.ui.activity;

import com.fensanix.features.terms.api.repository.TermsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ViewTermsActivity_MembersInjector implements MembersInjector<ViewTermsActivity> {
  private final Provider<TermsRepository> termsRepoProvider;

  public ViewTermsActivity_MembersInjector(
      Provider<TermsRepository> termsRepoProvider) {
    this.termsRepoProvider = termsRepoProvider;
  }

  public static MembersInjector<ViewTermsActivity> create(
      Provider<TermsRepository> termsRepoProvider) {
    return new ViewTermsActivity_MembersInjector(termsRepoProvider);
  }

  @Override
  public void injectMembers(ViewTermsActivity instance) {
    injectTermsRepo(instance, termsRepoProvider.get());
  }

  public static void injectTermsRepo(ViewTermsActivity instance, TermsRepository termsRepo) {
    instance.termsRepo = termsRepo;
  }
}
