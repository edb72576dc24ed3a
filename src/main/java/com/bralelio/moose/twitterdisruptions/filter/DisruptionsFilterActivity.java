/*
 * Shows one check box per comma-separated account name from a string resource. All boxes share one
 * mutable selection list, which each listener edits and then saves whole to SelectedAccountsStore.
 * When nothing is stored, every account starts ticked.
 */
package com.bralelio.moose.twitterdisruptions.filter;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bralelio.moose.twitterdisruptions.R;
import com.bralelio.moose.twitterdisruptions.SelectedAccountsStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Chooses which of the operator's Twitter accounts the disruptions screen reads: one check box per
 * configured account, saved as it is ticked.
 */
public class DisruptionsFilterActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_twitter_disruptions_filter);
        setSupportActionBar(findViewById(R.id.default_toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        SelectedAccountsStore store = new SelectedAccountsStore(this);
        // The names are not trimmed, so "a, b" yields "a" and " b".
        List<String> accounts = Arrays.asList(getString(R.string.twitter_username).split(","));
        List<String> saved = store.getSelectedAccounts();
        // The list is copied because Arrays.asList cannot grow and the listeners add entries.
        List<String> selected = new ArrayList<>(saved == null ? accounts : saved);

        LinearLayout list = findViewById(R.id.accounts);
        for (String account : accounts) {
            CheckBox box = new CheckBox(this);
            box.setText(getString(R.string.twitter_username_with_at, account));
            box.setChecked(selected.contains(account));
            box.setOnCheckedChangeListener((view, checked) -> {
                // Removing first keeps each account in the list at most once; with [a, b]
                // selected, unticking then reticking a gives [b, a].
                selected.remove(account);
                if (checked) {
                    selected.add(account);
                }
                store.saveSelectedAccounts(selected);
            });
            list.addView(box);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow, enabled in onCreate, just closes this screen.
        finish();
        return true;
    }
}
