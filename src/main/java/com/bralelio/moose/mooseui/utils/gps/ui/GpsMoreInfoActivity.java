/*
 * Hosts the more-information screen and hands its lifecycle and result callbacks to an injected
 * GpsMoreInfoPanel. onCreate injects the panel through the app component, sets the layout and then
 * attaches the panel, which needs the layout's button. onResume, onPause and onDestroy call
 * resumeGps, pauseGps and stopGps. Results with the expected request codes go to
 * handleActivityResult and destroyGps. As the panel's listener, the activity finishes on
 * closeScreen, which GpsPanel calls once GPS is enabled.
 */
package com.bralelio.moose.mooseui.utils.gps.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.bralelio.moose.mooseui.di.AppComponentHolder;
import com.bralelio.moose.mooseui.R;
import com.bralelio.util.ActivityHelper;

/**
 * Screen with more information about location access and a button to enable it.
 */
public class GpsMoreInfoActivity extends AppCompatActivity implements GpsPanel.GpsPanelListener {

    private static final String TAG = "GpsMoreInfoActivity";

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from any Context, not only from an
     * activity.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, GpsMoreInfoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Filled in by the component inject call in onCreate; attach and every lifecycle method below
     * dereference it.
     */
    public GpsMoreInfoPanel panel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection comes first because attach below needs panel to be set.
        AppComponentHolder.getInstance(getApplication()).getComponent().inject(this);

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setContentView(R.layout.activity_gps_more_info);
        ActivityHelper.setupActionBar(this, true);

        // Attach after setContentView, since the panel finds its button in this layout.
        panel.attach(this, this);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        panel.resumeGps();
    }

    @Override
    protected void onPause() {
        super.onPause();
        panel.pauseGps();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        panel.stopGps();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only this request code reaches the panel; other results are ignored here.
        if (requestCode == 1258) {
            panel.handleActivityResult();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only this request code reaches destroyGps; other permission results are ignored here.
        if (requestCode == 19) {
            panel.destroyGps();
        }
    }

    /**
     * Left empty: this screen has nothing further to update when the panel is shown.
     */
    @Override public void onSettingsChanged() {

    }

    @Override public void closeScreen() {
        finish();
    }
}
