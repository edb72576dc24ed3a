/*
 * Full-screen activity shown when the server demands an update, with one button that opens the
 * update URL. AppUpdateInterceptor builds the intent through createIntent, passing the URL as an
 * extra. onCreate reads the extra back and binds it to the button. openUrl sends the URL to
 * whatever app handles ACTION_VIEW, and does nothing when the URL is null.
 */
package com.bralelio.appupdate;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.bralelio.android.baseapi.R;
import com.bralelio.android.baseapi.helpers.EventLogger;

public class ForcedUpdateActivity extends AppCompatActivity {

    private static final String TAG = "ForcedUpdateActivity";

    public static Intent createIntent(Context context, String url) {
        Intent intent = new Intent(context, ForcedUpdateActivity.class);
        intent.putExtra("forced_update_url", url);
        // NEW_TASK allows a start from a non-activity context. CLEAR_TASK removes the app's other
        // activities, so Back cannot return to them.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setContentView(R.layout.activity_forced_update);

        Button button = (Button) findViewById(R.id.update_button);

        // This is null when the interceptor found no GOOGLE location. openUrl then returns without
        // acting.
        final String url = getIntent().getStringExtra("forced_update_url");

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUrl(url);
            }
        });
    }

    @Override protected void onResume() {
        super.onResume();
        // Logged on every resume, not just on creation, so a return from the browser counts as
        // another view.
        EventLogger.logScreenView(this);
    }

    public void openUrl(String url) {
        if (url == null) {
            return;
        }
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse(url));
        startActivity(browserIntent);
    }

}
