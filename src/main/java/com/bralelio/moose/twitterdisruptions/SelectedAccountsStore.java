/*
 * Persists the user's chosen Twitter accounts in private shared preferences as one comma-joined
 * string, and reads that string back as a list.
 */
package com.bralelio.moose.twitterdisruptions;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SelectedAccountsStore {

  private static final String SHARED_PREFERENCES = "com.bralelio.moose.twitterdisruptions.multi_twitter_preferences";
  private static final String SELECTED_ACCOUNTS = "SELECTED_ACCOUNTS";
  private final SharedPreferences preferences;

  public SelectedAccountsStore(Context context) {
    this.preferences = context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE);
  }

  public List<String> getSelectedAccounts() {
    String selectedAccounts = preferences.getString(SELECTED_ACCOUNTS, null);
    // Null means no selection has ever been saved, and the activity then selects all accounts. A
    // saved empty list comes back as an empty list instead.
    if (selectedAccounts == null) return null;
    String[] splitAccounts = TextUtils.split(selectedAccounts, ",");
    List<String> result = new ArrayList<>();
    result.addAll(Arrays.asList(splitAccounts));
    return result;
  }

  /**
   * apply writes to disk asynchronously, but the in-memory preferences update at once, so a
   * following getSelectedAccounts sees the new value.
   */
  public void saveSelectedAccounts(List<String> selectedAccounts) {
    SharedPreferences.Editor edit = preferences.edit();
    edit.putString(SELECTED_ACCOUNTS, TextUtils.join(",", selectedAccounts));
    edit.apply();
  }
}
