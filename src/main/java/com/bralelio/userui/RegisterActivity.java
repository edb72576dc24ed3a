/*
 * Runs the sign-up screen. onCreate has the component fill userApi, then wires the views and
 * listeners. The register button or the keyboard's done action validates the fields, and a valid
 * form is sent through the facade with three callbacks. Each callback first hides the progress
 * dialog; success moves on to the login screen with the entered credentials, and failures show a
 * snackbar. An optional username extra pre-fills the form once and is then removed from the launch
 * intent.
 */
package com.bralelio.userui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.bralelio.analytics.EventTracker;
import com.bralelio.ui.ProgressDialog;
import com.bralelio.ui.SnackbarHelper;
import com.bralelio.user.R;
import com.bralelio.userapi.auth.UserFacade;
import com.bralelio.userapi.models.RegisterResponse;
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

public class RegisterActivity extends AppCompatActivity {

    private static final String TAG = "RegisterActivity";

    private View snackbarView;

    private EditText usernameField;
    private EditText passwordField;
    private EditText confirmPasswordField;
    private Button registerButton;
    private Button haveAccountButton;

    private ProgressDialog progressDialog;

    /**
     * Set by RegisterInjector during onCreate; the register and logout calls below rely on it
     * being filled before any click or pause.
     */
    public UserFacade userApi;


    /**
     * Called by the facade when registration succeeds; handleSuccess never reads the response, and
     * only uses the call as the signal to leave this screen.
     */
    private final Function1 successCallback = new Function1<RegisterResponse, Unit>() {
        @Override
        public Unit invoke(RegisterResponse data) {
            handleSuccess(data);
            return null;
        }

        public void handleSuccess(RegisterResponse data) {
            hideProgress();
            navigateToLogin();
        }
    };

    private final Function2 errorCallback = new Function2<String, Integer, Unit>() {
        @Override
        public Unit invoke(String errorMessage, Integer errorCode) {
            handleError(errorMessage, errorCode);
            return null;
        }

        public void handleError(String errorMessage, Integer errorCode) {
            hideProgress();
            // A null message falls back to the generic unknown-error string; errorCode is not used
            // here.
            if (errorMessage == null) errorMessage = getString(R.string.generic_unknown_error);
            SnackbarHelper.createLongErrorSnackbar(RegisterActivity.this, snackbarView, errorMessage).show();
        }
    };

    /**
     * Unlike errorCallback, this callback receives no message, so the fixed network-error string
     * is shown instead.
     */
    private final Function0 networkErrorCallback = new Function0<Unit>() {
        @Override
        public Unit invoke() {
            handleNetworkError();
            return null;
        }

        public void handleNetworkError() {
            hideProgress();
            showError(R.string.generic_network_error);
        }
    };

    public static Intent createIntent(Context context) {
        return new Intent(context, RegisterActivity.class);
    }

    /**
     * Stores the username under EXTRA_USERNAME, which onCreate reads to pre-fill the field; a null
     * username leaves the field empty.
     */
    public static Intent createIntent(Context context, String username) {
        Intent intent = createIntent(context);
        intent.putExtra("EXTRA_USERNAME", username);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection runs before any view or listener is set up, so userApi is present before a
        // click or onPause can use it.
        UserComponent.getInstance(getApplication()).getInjector().injectRegister(this);

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setContentView(R.layout.activity_register);
        ActivityHelper.setupToolbar(this, true);

        snackbarView = findViewById(R.id.snackbar);
        usernameField = (EditText) findViewById(R.id.username);
        passwordField = (EditText) findViewById(R.id.password);
        confirmPasswordField = (EditText) findViewById(R.id.confirm_password);
        registerButton = (Button) findViewById(R.id.register_button);
        haveAccountButton = (Button) findViewById(R.id.have_account_button);

        setupListeners();

        Intent intent = getIntent();
        String prePopulatedUsername = intent.getStringExtra("EXTRA_USERNAME");
        if (prePopulatedUsername != null) {
            usernameField.setText(prePopulatedUsername);
        }

        // Removing the extra keeps it from being copied on to the login screen by
        // navigateToLogin's putExtras(getIntent()).
        intent.removeExtra("EXTRA_USERNAME");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.trackScreen(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, not only on finish, so the dialog is dismissed and logout is called
        // each time the screen loses the foreground.
        hideProgress();
        userApi.logout();
    }

    private void navigateToLogin() {
        AuthAnalytics.trackAccountRegistered(this);
        // The username is trimmed, as in validation and in the request, while the password is
        // passed unchanged.
        Intent intent = LoginActivity.createIntent(this, usernameField.getText().toString().trim(), passwordField.getText().toString());
        // Copies the remaining launch extras onto the login intent after createIntent has set its
        // own, so an incoming extra with a matching key replaces that value.
        intent.putExtras(getIntent());
        startActivity(intent);
        finish();
    }

    private void showError(int errorId) {
        SnackbarHelper.createLongErrorSnackbar(this, snackbarView, getString(errorId)).show();
    }

    private void setupListeners() {
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptRegister();
            }
        });

        haveAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackExistingAccountSelect(RegisterActivity.this);
                AuthAnalytics.trackHaveAccountSelected(RegisterActivity.this);
                // Unlike the success path, only the trimmed username is passed, with no password
                // and no launch extras.
                Intent intent = LoginActivity.createIntent(RegisterActivity.this, usernameField.getText().toString().trim());
                startActivity(intent);
                finish();
            }
        });

        confirmPasswordField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the done action submits and is consumed; other actions return false so the
                // keyboard's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    attemptRegister();
                    return true;
                }
                return false;
            }
        });
    }

    private void attemptRegister() {
        //hide the on-screen keyboard
        ViewExtensionsKt.hideKeyboard(usernameField);

        //validate fields
        int usernameValidation = CredentialValidator.validateUsername(usernameField.getText().toString().trim());
        // Validators return -1 for valid input and otherwise a string resource id shown as the
        // error. For example, a failing username stops here, so the password pair is never
        // checked.
        if (usernameValidation != -1) {
            showError(usernameValidation);
            return;
        }

        // Passwords are checked untrimmed, matching what is sent, so leading or trailing spaces
        // count as characters.
        int passwordValidation = CredentialValidator.validatePasswordPair(passwordField.getText().toString(), confirmPasswordField.getText().toString());
        if (passwordValidation != -1) {
            showError(passwordValidation);
            return;
        }

        showProgress();

        // The session token and API key are read from the UserApiModule singleton at call time,
        // not injected; both password fields are sent as entered.
        userApi.register(
                UserApiModule.getInstance().getSessionToken(),
                UserApiModule.getInstance().getApiKey(),
                usernameField.getText().toString().trim(),
                passwordField.getText().toString(),
                confirmPasswordField.getText().toString(),
                successCallback,
                errorCallback,
                networkErrorCallback
        );
    }

    private void showProgress() {
        // Created on the first attempt and reused for later ones.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, getString(R.string.registering));
        }
        progressDialog.show();
    }

    private void hideProgress() {
        // Does nothing when no attempt was ever made, as in an onPause before any registration.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

}
