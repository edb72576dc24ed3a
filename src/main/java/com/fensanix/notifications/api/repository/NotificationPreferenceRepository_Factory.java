/*
 * Creates NotificationPreferenceRepository instances for the dependency graph from seven injected
 * providers: an Android Context, the push notification and user preference API services, the user
 * repository, a Firebase messaging delegate, local push preferences and a coroutine scope. create
 * and the constructor only keep the providers. get resolves them, and newInstance is the one place
 * the repository constructor runs, with its arguments in field order.
 */
package com.fensanix.notifications.api.repository;

import android.content.Context;

import com.fensanix.api.features.user.notifications.NotificationsApiService;
import com.fensanix.api.features.user.terms.UserPreferenceApiService;
import com.fensanix.api.repository.UserRepository;
import com.fensanix.notifications.api.delegate.FirebaseMessagingDelegate;
import com.fensanix.notifications.api.preference.PushNotificationPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class NotificationPreferenceRepository_Factory implements Factory<NotificationPreferenceRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<NotificationsApiService> pushApiProvider;

  private final Provider<UserPreferenceApiService> optInApiProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<FirebaseMessagingDelegate> firebaseProvider;

  private final Provider<PushNotificationPreferences> prefsProvider;

  /**
   * This factory only forwards the scope to the repository and never starts or cancels work on it.
   */
  private final Provider<CoroutineScope> appScopeProvider;

  public NotificationPreferenceRepository_Factory(Provider<Context> contextProvider,
      Provider<NotificationsApiService> pushApiProvider,
      Provider<UserPreferenceApiService> optInApiProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<FirebaseMessagingDelegate> firebaseProvider,
      Provider<PushNotificationPreferences> prefsProvider,
      Provider<CoroutineScope> appScopeProvider) {
    this.contextProvider = contextProvider;
    this.pushApiProvider = pushApiProvider;
    this.optInApiProvider = optInApiProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.firebaseProvider = firebaseProvider;
    this.prefsProvider = prefsProvider;
    this.appScopeProvider = appScopeProvider;
  }

  @Override
  public NotificationPreferenceRepository get() {
    // Every call resolves all seven providers in field order and builds a fresh repository, so
    // repeated calls yield separate repositories.
    return newInstance(contextProvider.get(), pushApiProvider.get(), optInApiProvider.get(), userRepositoryProvider.get(), firebaseProvider.get(), prefsProvider.get(), appScopeProvider.get());
  }

  public static NotificationPreferenceRepository_Factory create(
      Provider<Context> contextProvider, Provider<NotificationsApiService> pushApiProvider,
      Provider<UserPreferenceApiService> optInApiProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<FirebaseMessagingDelegate> firebaseProvider,
      Provider<PushNotificationPreferences> prefsProvider,
      Provider<CoroutineScope> appScopeProvider) {
    return new NotificationPreferenceRepository_Factory(contextProvider, pushApiProvider, optInApiProvider, userRepositoryProvider, firebaseProvider, prefsProvider, appScopeProvider);
  }

  /**
   * Takes dependencies that are already built, so the repository can be constructed without any
   * Provider wrappers.
   */
  public static NotificationPreferenceRepository newInstance(Context context,
      NotificationsApiService pushApi, UserPreferenceApiService optInApi,
      UserRepository userRepository, FirebaseMessagingDelegate firebase,
      PushNotificationPreferences prefs, CoroutineScope appScope) {
    return new NotificationPreferenceRepository(context, pushApi, optInApi, userRepository, firebase, prefs, appScope);
  }
}
