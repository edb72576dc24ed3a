/*
 * Screen for requesting a password reset email. It fills the email field from the intent,
 * validates it, and sends the recovery request through the user repository. Success and error
 * responses both switch the screen to the same "reset sent" state by hiding the input and the
 * button. A network failure shows a snackbar whose action retries the same request. Every pause
 * calls logout on the user repository.
 */
package com.bralelio.userui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.bralelio.analytics.EventTracker;
import com.bralelio.ui.ProgressDialog;
import com.bralelio.ui.SnackbarHelper;
import com.bralelio.user.R;
import com.bralelio.userapi.UserSession;
import com.bralelio.userapi.auth.UserFacade;
import com.bralelio.userui.di.UserApiModule;
import com.bralelio.userui.di.UserComponent;
import com.bralelio.userui.util.AuthAnalytics;
import com.bralelio.userui.util.CredentialValidator;
import com.bralelio.util.ActivityHelper;
import com.bralelio.util.ViewExtensionsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public class PasswordRecoveryActivity extends AppCompatActivity {

    private static final String EXTRA_USERNAME = "EXTRA_USERNAME";

    /**
     * Filled by injectPasswordRecovery in onCreate before any other method uses it.
     */
    public UserFacade userApiRepository;

    private View snackbar;
    private TextView passwordRecoveryText;
    private EditText usernameField;
    private Button resetButton;

    private ProgressDialog progressDialog;

    /**
     * An explicit username takes priority. A null username falls back to the saved session email
     * and then to an empty string, so the extra is never null. An empty string passed in is kept
     * as it is.
     */
    public static Intent createIntent(final Context context, final String username) {
        String userEmail = username;
        if (userEmail == null) {
            userEmail = UserSession.getUserEmail(context);
            if (userEmail == null) {
               userEmail = "";
            }
        }

        final Intent intent = new Intent(context, PasswordRecoveryActivity.class);
        intent.putExtra(EXTRA_USERNAME, userEmail);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UserComponent.getInstance(getApplication()).getInjector().injectPasswordRecovery(this);

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setContentView(R.layout.activity_password_recovery_earlier);
        ActivityHelper.setupActionBar(this, true);

        snackbar = findViewById(R.id.snackbar);

        passwordRecoveryText = (TextView) findViewById(R.id.password_recovery_text);
        usernameField = (EditText) findViewById(R.id.username);
        resetButton = (Button) findViewById(R.id.reset_password_button);

        setupListeners();

        final Intent intent = getIntent();
        final String username = intent.getStringExtra(EXTRA_USERNAME);
        if (username != null) {
            usernameField.setText(username);
        }
        // The extra is read once, so later reads of this intent find no username.
        intent.removeExtra(EXTRA_USERNAME);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.trackScreen(this);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Called on every pause, not only when the screen finishes.
        userApiRepository.logout();
    }

    private void setupListeners() {
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPasswordReset();
            }
        });
    }

    /**
     * The response object is ignored; only the view switches to the sent state.
     */
    private final Function1<Object, Unit> onResetSuccess = new Function1<Object, Unit>() {
        @Override
        public Unit invoke(Object response) {
            hideProgress();

            // The button is made invisible rather than gone, so it keeps its layout space while
            // the username field collapses.
            passwordRecoveryText.setText(R.string.password_reset_sent);
            usernameField.setVisibility(View.GONE);
            resetButton.setVisibility(View.INVISIBLE);

            return null;
        }
    };

    /**
     * Neither the message nor the status code is used.
     */
    private final Function2<String, Integer, Unit> onResetError = new Function2<String, Integer, Unit>() {
        @Override
        public Unit invoke(String errorMessage, Integer statusCode) {
            hideProgress();

            // Errors show the same result as a successful request
            passwordRecoveryText.setText(R.string.password_reset_sent);
            usernameField.setVisibility(View.GONE);
            resetButton.setVisibility(View.INVISIBLE);

            return null;
        }
    };

    private final Function0<Unit> onResetNetworkFailure = new Function0<Unit>() {
        @Override
        public Unit invoke() {
            hideProgress();

            // The retry action reruns requestPasswordReset, which validates the field again before
            // sending.
            SnackbarHelper.createNetworkErrorSnackbar(PasswordRecoveryActivity.this, snackbar,
                    new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            requestPasswordReset();
                            return null;
                        }
                    }).show();

            return null;
        }
    };

    /**
     * A validation error returns before the analytics calls, so only requests that pass validation
     * are tracked.
     */
    private void requestPasswordReset() {
        ViewExtensionsKt.hideKeyboard(usernameField);

        // The validator returns -1 when there is no error
        final int errorTextId = CredentialValidator.validateUsername(usernameField.getText().toString().trim());
        if (errorTextId != -1) {
            showError(errorTextId);
            return;
        }

        EventTracker.trackResetRequestSelect(this);
        AuthAnalytics.trackPasswordResetRequested(this);

        showProgress();

        // The same trimmed text that was validated is the one sent.
        userApiRepository.recoverPassword(
                UserApiModule.getInstance().getSessionToken(),
                UserApiModule.getInstance().getApiKey(),
                usernameField.getText().toString().trim(),
                onResetSuccess,
                onResetError,
                onResetNetworkFailure
        );
    }

    private void showError(final int messageId) {
        SnackbarHelper.createLongErrorSnackbar(this, snackbar, getString(messageId)).show();
    }

    private void showProgress() {
        if (progressDialog == null) {
            // Created once with the sending message and reused for later requests.
            progressDialog = new ProgressDialog(this,
                    getString(R.string.sending_password_reset_email));
        }
        progressDialog.show();
    }

    /**
     * All three reset callbacks call this before changing the view.
     */
    private void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
