/*
 * Screen that lists the user's permits. On each resume it shows any permits already stored in
 * PermitsDatabase and then, unless fetched is set, asks TicketingRepository for them. A successful
 * response replaces the stored permits, and the list is redrawn from the database. An error or a
 * network failure keeps the stored list visible if there is one and offers a snackbar whose retry
 * repeats the request. permitsApi and permitsDatabase must be filled by the inject call in
 * onCreate before onResume uses them.
 */
package com.bralelio.puffin.mobileticketingui.features.permits;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bralelio.puffin.mobileticketingapi.facade.TicketingRepository;
import com.bralelio.puffin.mobileticketingapi.models.users.permits.PermitsResponse;
import com.bralelio.puffin.mobileticketingui.R;
import com.bralelio.puffin.mobileticketingui.analytics.EventLogger;
import com.bralelio.puffin.mobileticketingui.config.AppGraph;
import com.bralelio.ui.SnackbarHelper;
import com.bralelio.util.ActivityHelper;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public class PermitsActivity extends AppCompatActivity {
    private static final String TAG = PermitsActivity.class.getSimpleName();

    /**
     * Public so that PermitsActivityInjector can assign it from outside the class; the same holds
     * for permitsApi.
     */
    public PermitsDatabase permitsDatabase;

    private View snackbarView;

    private RecyclerView permitsList;
    private PermitsAdapter permitsAdapter;

    private View loadingIndicator;
    private TextView noPermitsPrompt;

    public TicketingRepository permitsApi;
    // when set, onResume does not request the permits
    public boolean fetched;

    /**
     * Both snackbars share this action, so a retry repeats the same fetch with the same three
     * callbacks.
     */
    private final Function0<Unit> retryAction = () -> {
        loadPermits();
        return null;
    };

    /**
     * The permits are saved first and then read back, so the list shows what the database now
     * holds. savePermits clears the tables, so an empty response leaves no permits and the prompt
     * is shown.
     */
    private final Function1<PermitsResponse, Unit> onPermitsLoaded = response -> {
        permitsDatabase.savePermits(response.getPermits());
        if (!permitsDatabase.hasPermits()) {
            // An empty list removes rows that onResume may have shown from the earlier database
            // contents.
            permitsAdapter.setPermits(new ArrayList<>());
            showOnly(noPermitsPrompt);
            return null;
        }
        permitsAdapter.setPermits(permitsDatabase.getPermits());
        showOnly(permitsList);
        return null;
    };

    /**
     * A null message falls back to the generic unknown-error string. The code argument is not read
     * here.
     */
    private final Function2<String, Integer, Unit> onLoadError = (message, code) -> {
        if (permitsDatabase.hasPermits()) {
            showOnly(permitsList);
        } else {
            // Passing null hides the loading indicator, the list and the prompt alike, leaving
            // only the snackbar.
            showOnly(null);
        }
        String errorMessage = message == null
                ? getString(R.string.generic_unknown_error)
                : message;
        SnackbarHelper.createRetrySnackbar(PermitsActivity.this, snackbarView, errorMessage, retryAction).show();
        return null;
    };

    /**
     * Makes the same view choice as onLoadError but shows the network error snackbar, which
     * carries no server message.
     */
    private final Function0<Unit> onFailure = (Function0<Unit>) () -> {
        if (permitsDatabase.hasPermits()) {
            showOnly(permitsList);
        } else {
            showOnly(null);
        }
        SnackbarHelper.createNetworkErrorSnackbar(PermitsActivity.this, snackbarView, retryAction).show();
        return null;
    };

    public static Intent createIntent(Context context) {
        final Intent intent = new Intent(context, PermitsActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets the intent be started from a context that is not an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Init API
        AppGraph.getInstance(getApplication()).getComponent().inject(this);

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setContentView(R.layout.activity_permits_earlier);
        ActivityHelper.configure(this, true);

        snackbarView = findViewById(R.id.snackbar);

        permitsList = (RecyclerView) findViewById(R.id.permits);
        noPermitsPrompt = (TextView) findViewById(R.id.no_permits_prompt);
        loadingIndicator = findViewById(R.id.loading_indicator);

        permitsAdapter = new PermitsAdapter(this);
        permitsList.setItemAnimator(new DefaultItemAnimator());
        permitsList.setLayoutManager(new LinearLayoutManager(this));
        permitsList.setAdapter(permitsAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Closing also clears the shared PermitsDatabase instance, so the next getInstance call
        // builds a new helper.
        permitsDatabase.close();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // if there is some permits in the db, show them
        if (permitsDatabase.hasPermits()) {
            // Stored permits appear at once, before any network reply. When nothing is stored, the
            // views stay as the layout left them until a callback chooses one.
            permitsAdapter.setPermits(permitsDatabase.getPermits());
            showOnly(permitsList);
        }

        // if we don't have permits from the api yet, attempt to fetch them
        if (!fetched) {
            // Nothing in this class sets fetched, so here each resume requests the permits again.
            loadPermits();
        }

        EventLogger.logScreenView(this);
    }

    private void loadPermits() {
        permitsApi.fetchUserPermits(onPermitsLoaded, onLoadError, onFailure);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // dispose is called on the repository at each pause, and the next onResume issues a new
        // request while fetched is unset.
        permitsApi.dispose();
    }

    /**
     * No call in this class passes loadingIndicator, so once any view has been chosen the
     * indicator stays hidden.
     */
    private void showOnly(View view) {
        loadingIndicator.setVisibility(View.GONE);
        permitsList.setVisibility(View.GONE);
        noPermitsPrompt.setVisibility(View.GONE);

        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
