/*
 * Login screen that validates the typed email and password, sends the login request, and then
 * checks the current terms version before saving the session. A valid login response is kept in
 * loginResponse and used to load the terms. If the terms need no acceptance, the session is saved
 * at once. If this version was accepted before, the acceptance is posted again; otherwise a terms
 * screen is started for a result. A result of OK posts the acceptance and completes the login
 * through onLoginSuccess, while any other result shows a message on the next resume.
 */
package com.bralelio.userui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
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
import com.bralelio.termsapi.inject.TermsRepository;
import com.bralelio.termsapi.models.TermsVersion;
import com.bralelio.termsui.TermsWithResultActivity;
import com.bralelio.termsui.preferences.TermsPreferences;
import com.bralelio.ui.BaseApplication;
import com.bralelio.ui.ProgressDialog;
import com.bralelio.ui.SnackbarHelper;
import com.bralelio.user.R;
import com.bralelio.userapi.UserSession;
import com.bralelio.userapi.auth.UserFacade;
import com.bralelio.userapi.models.LoginResponse;
import com.bralelio.userui.di.UserApiModule;
import com.bralelio.userui.di.UserComponent;
import com.bralelio.userui.util.AuthAnalytics;
import com.bralelio.userui.util.CredentialValidator;
import com.bralelio.util.ActivityHelper;
import com.bralelio.util.ViewExtensionsKt;

import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public class LoginActivity extends AppCompatActivity {

    private static final String TAG = "LoginActivity";

    private static final String EXTRA_USERNAME = "EXTRA_USERNAME";
    private static final String EXTRA_FORCE_LOGIN = "EXTRA_FORCE_LOGIN";
    private static final String EXTRA_PASSWORD = "EXTRA_PASSWORD";
    private static final String EXTRA_FORWARD_INTENT = "EXTRA_FORWARD_INTENT";
    private static final String EXTRA_NOTICE_TEXT = "EXTRA_NOTICE_TEXT";


    /**
     * Request code that ties the terms screen's result back to onActivityResult.
     */
    private static final int REQUEST_TERMS = 15951;

    public UserFacade userApiRepository;

    public TermsRepository termsApiRepository;

    public TermsPreferences termsPreferences;

    private View snackbar;
    private EditText usernameField;
    private EditText passwordField;
    private Button registerButton;
    private Button loginButton;
    private Button forgotPasswordButton;

    private ProgressDialog progressDialog;

    /**
     * Set by handleLoginResponse and read by the terms callbacks and onLoginSuccess. fetchTerms
     * will not proceed while this or termsVersion is null.
     */
    private LoginResponse loginResponse;
    private TermsVersion termsVersion;

    /**
     * Set from the intent in readIntentExtras and used once in onResume to log in without user
     * input.
     */
    private boolean forceLogin = false;
    /**
     * Set when the terms screen returns without OK. onResume shows the message once and then
     * resets the flag.
     */
    private boolean showTermsMessage = false;
    /**
     * Started by finishWithForward after a successful login, and passed on to the register screen.
     */
    private Intent forwardIntent = null;

    public static Intent createIntent(final Context context) {
        return new Intent(context, LoginActivity.class);
    }

    public static Intent createIntent(final Context context, final String username) {
        final Intent intent = createIntent(context);
        intent.putExtra(EXTRA_USERNAME, username);
        return intent;
    }

    /**
     * Prefills both fields and sets the force flag, so the screen logs in by itself on its first
     * resume.
     */
    public static Intent createIntent(final Context context, final String username, final String password) {
        final Intent intent = LoginActivity.createIntent(context, username);
        intent.putExtra(EXTRA_FORCE_LOGIN, true);
        intent.putExtra(EXTRA_PASSWORD, password);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection runs first, before any listener or lifecycle method can use the repositories
        // or termsPreferences.
        UserComponent.getInstance(getApplication()).getInjector().injectLogin(this);

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setContentView(R.layout.activity_login_earlier);
        ActivityHelper.setupActionBar(this, true);

        snackbar = findViewById(R.id.snackbar);

        usernameField = (EditText) findViewById(R.id.username);
        passwordField = (EditText) findViewById(R.id.password);

        registerButton = (Button) findViewById(R.id.register_button);
        loginButton = (Button) findViewById(R.id.login_button);
        forgotPasswordButton = (Button) findViewById(R.id.forgot_password_button);

        // readIntentExtras runs after the views are found, because it writes into the fields and
        // uses the snackbar view.
        setupListeners();
        readIntentExtras();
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
    protected void onResume() {
        super.onResume();
        EventTracker.trackScreen(this);

        // The flag is cleared before attemptLogin, so a later resume does not repeat the login.
        if (forceLogin) {
            forceLogin = false;
            attemptLogin();
        }

        if (showTermsMessage) {
            showTermsMessage = false;

            // new Handler() binds to the current main-thread looper, so this runs on the UI thread
            // 100 ms after onResume.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ViewExtensionsKt.hideKeyboard(usernameField);
                    showError(R.string.accept_terms_to_continue);
                }
            }, 100);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        hideProgress();
        // Runs on every pause, including when another activity such as the terms screen is started
        // from here.
        userApiRepository.logout();
        termsApiRepository.clearCache();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Any result other than RESULT_OK, including leaving the terms screen with back, is
        // treated as not accepted.
        if (requestCode == REQUEST_TERMS) {
            if (resultCode == RESULT_OK) {
                fetchTerms();
            } else {
                showTermsMessage = true;
            }
        }
    }

    /**
     * Stores the accepted version locally, then posts the acceptance with the saved access token.
     * A successful post completes the login through onLoginSuccess.
     */
    private void fetchTerms() {
        // Both stay null unless the flow passed through handleLoginResponse and onTermsResponse in
        // this same activity instance, because neither is saved across recreation.
        if (termsVersion == null || loginResponse == null) {
            showUnknownError();
            return;
        }
        // The version is saved before the request, so it stays saved even if the post then fails.
        termsPreferences.acceptTerms(termsVersion.getVersion());
        termsApiRepository.postAcceptTerms(
                termsVersion.getAcceptUrl(),
                loginResponse.getAccessToken(),
                onLoginSuccess,
                onTermsError,
                onTermsNetworkFailure);
    }

    private void readIntentExtras() {
        final Intent intent = getIntent();

        String username = intent.getStringExtra(EXTRA_USERNAME);
        if (username != null) {
            usernameField.setText(username);
        }

        forceLogin = intent.getBooleanExtra(EXTRA_FORCE_LOGIN, false);
        if (forceLogin) {
            String password = intent.getStringExtra(EXTRA_PASSWORD);
            passwordField.setText(password);
        }

        if (intent.hasExtra(EXTRA_FORWARD_INTENT)) {
            forwardIntent = intent.getParcelableExtra(EXTRA_FORWARD_INTENT);
        }

        if (intent.hasExtra(EXTRA_NOTICE_TEXT)) {
            String notice = intent.getStringExtra(EXTRA_NOTICE_TEXT);

            // Only the force and password extras are removed below, so this notice is shown again
            // each time the screen is created from the same intent.
            SnackbarHelper.createLongErrorSnackbar(this, snackbar, notice).show();
        }

        // The login extras are removed so that recreating the screen does not refill the password
        // or force a second login.
        intent.removeExtra(EXTRA_FORCE_LOGIN);
        intent.removeExtra(EXTRA_PASSWORD);
    }

    /**
     * Callback when the login request returned a response.
     * The response still needs to be checked for the data that we expect to see (in this case both
     * the refresh token and access token).
     */
    private final Function1<LoginResponse, Unit> onLoginResponse = new Function1<LoginResponse, Unit>() {
        @Override
        public Unit invoke(LoginResponse response) {
            // Progress is hidden in both branches. The valid branch shows it again in
            // handleLoginResponse while the terms load.
            if (isValidResponse(response)) {
                hideProgress();
                handleLoginResponse(response);

            } else {
                hideProgress();
                // The failure is tracked with an empty id and a null user id, since no valid user
                // came back.
                EventTracker.trackLogin(false, "");
                AuthAnalytics.trackLoginSuccess(false, null, LoginActivity.this);

                showUnknownError();
            }

            return null;
        }
    };

    /**
     * Used to check whether we have a valid {@link LoginResponse}.
     * A callback can be called successfully but the data be incorrect such as the access token and
     * refresh token being null.
     *
     * @param response The response from the server to check against.
     * @return {@code true} if the response has both an access token and refresh token present,
     * {@code false} otherwise.
     */
    private boolean isValidResponse(LoginResponse response) {
        return ((response.getAccessToken() != null) && (response.getRefreshToken() != null));
    }

    /**
     * Stores the login response and fetches the current terms version.
     *
     * @param response The previously received response from the server.
     */
    private void handleLoginResponse(LoginResponse response) {
        // The reopened dialog covers the terms request that follows.
        showProgress();
        if (response != null && response.getAccessToken() != null) {
            this.loginResponse = response;
            termsApiRepository.loadTerms(
                    response.getAccessToken(),
                    onTermsResponse,
                    onTermsFailed,
                    onTermsNetworkError);
        } else {
            showUnknownError();
        }
    }

    /**
     * Callback when the login attempt fails with an error response.
     */
    private final Function2<String, Integer, Unit> onLoginError = new Function2<String, Integer, Unit>() {
        @Override
        public Unit invoke(String errorMessage, Integer statusCode) {
            // statusCode is unused. Only the message is shown, or a generic text when the message
            // is null.
            hideProgress();

            if (errorMessage == null) {
                // Generic failure message when no error message is given
                errorMessage = getString(R.string.generic_unknown_error);
            }

            SnackbarHelper.createLongErrorSnackbar(LoginActivity.this, snackbar, errorMessage).show();

            return null;
        }
    };

    /**
     * Callback when a network error occurs during a login attempt.
     */
    private final Function0<Unit> onLoginNetworkFailure = new Function0<Unit>() {
        @Override
        public Unit invoke() {
            hideProgress();
            showError(R.string.generic_network_error);
            return null;
        }
    };

    /**
     * Callback when the login was successful.
     */
    private final Function0<Unit> onLoginSuccess = new Function0<Unit>() {
        @Override
        public Unit invoke() {
            // Used only as the success callback of postAcceptTerms in fetchTerms, which has
            // already checked that loginResponse is set.
            hideProgress();

            EventTracker.trackLogin(true, loginResponse.getUserId());
            AuthAnalytics.trackLoginSuccess(true, loginResponse.getUserId(), LoginActivity.this);

            UserSession.saveSession(
                    getApplicationContext(),
                    loginResponse.getAccessToken(),
                    loginResponse.getRefreshToken(),
                    usernameField.getText().toString().trim().toLowerCase(Locale.US),
                    loginResponse.getUserId());

            if (getApplication() instanceof BaseApplication) {
                ((BaseApplication)getApplication()).setupShortcuts();
            }

            finishWithForward();

            return null;
        }
    };

    private final Function2<String, Integer, Unit> onTermsError = new Function2<String, Integer, Unit>() {
        @Override
        public Unit invoke(String errorMessage, Integer statusCode) {
            // The message and status code are ignored, so any failure to post the acceptance shows
            // the generic error.
            hideProgress();
            showUnknownError();
            return null;
        }
    };

    private final Function0<Unit> onTermsNetworkFailure = new Function0<Unit>() {
        @Override
        public Unit invoke() {
            hideProgress();
            showError(R.string.generic_network_error);
            return null;
        }
    };

    /**
     * Callback when the current terms version was received. If the terms id is empty, no terms
     * need to be accepted and the session is saved. If the user has already accepted this terms
     * version, the acceptance is sent again; otherwise TermsWithResultActivity asks the user to
     * accept the terms.
     */
    private final Function1<TermsVersion, Unit> onTermsResponse = new Function1<TermsVersion, Unit>() {
        @Override
        public Unit invoke(TermsVersion version) {
            termsVersion = version;

            // TextUtils.isEmpty treats a null accept URL the same as an empty one.
            if (TextUtils.isEmpty(termsVersion.getAcceptUrl())) {
                // Empty terms id means no terms need to be accepted
                termsPreferences.acceptTerms(termsVersion.getVersion());

                // This branch repeats the steps of onLoginSuccess without posting anything to the
                // server.
                EventTracker.trackLogin(true, loginResponse.getUserId());
                AuthAnalytics.trackLoginSuccess(true, loginResponse.getUserId(), LoginActivity.this);

                UserSession.saveSession(
                        getApplicationContext(),
                        loginResponse.getAccessToken(),
                        loginResponse.getRefreshToken(),
                        usernameField.getText().toString().trim().toLowerCase(Locale.US),
                        loginResponse.getUserId());

                if (getApplication() instanceof BaseApplication) {
                    ((BaseApplication)getApplication()).setupShortcuts();
                }

                finishWithForward();
            } else {
                // Compares against the version stored by acceptTerms, whose default is empty. A
                // user who never accepted therefore goes to the terms screen, unless the server
                // version is also empty.
                if (termsVersion.getVersion().equals(termsPreferences.getTermsVersion())) {
                    fetchTerms();
                } else {
                    Intent intent = TermsWithResultActivity.createIntent(LoginActivity.this, termsVersion.getText());
                    // The result arrives in onActivityResult with REQUEST_TERMS.
                    startActivityForResult(intent, REQUEST_TERMS);
                }
            }

            return null;
        }
    };

    /**
     * Callback when fetching the terms version returned an error response.
     */
    private final Function2<String, Integer, Unit> onTermsFailed = new Function2<String, Integer, Unit>() {
        @Override
        public Unit invoke(String errorMessage, Integer statusCode) {
            // showUnknownError also hides the progress dialog, so no separate hide is needed here.
            showUnknownError();
            return null;
        }
    };

    /**
     * Callback for network errors while fetching the terms version.
     */
    private final Function0<Unit> onTermsNetworkError = new Function0<Unit>() {
        @Override
        public Unit invoke() {
            hideProgress();
            showError(R.string.generic_network_error);
            return null;
        }
    };

    private void showUnknownError() {
        hideProgress();
        showError(R.string.generic_unknown_error);
    }

    /**
     * Register and forgot password both pass the trimmed username on, but only register forwards
     * the pending forward intent and closes this screen.
     */
    private void setupListeners() {
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackCreateAccountSelect(LoginActivity.this);
                AuthAnalytics.trackCreateAccountSelected(LoginActivity.this);

                Intent intent = RegisterActivity.createIntent(LoginActivity.this,
                        usernameField.getText().toString().trim());

                if (forwardIntent != null) {
                    intent.putExtra(EXTRA_FORWARD_INTENT, forwardIntent);
                }

                startActivity(intent);
                finish();
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptLogin();
            }
        });

        forgotPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackForgotPasswordSelect(LoginActivity.this);
                AuthAnalytics.trackForgotPasswordSelected(LoginActivity.this, TAG);

                Intent intent = PasswordRecoveryActivity.createIntent(LoginActivity.this,
                        usernameField.getText().toString().trim());
                startActivity(intent);
            }
        });

        passwordField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Only the Done IME action submits. Returning false for other actions lets the
                // system handle them.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    attemptLogin();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Checks the username and then the password, stopping at the first error with a snackbar and a
     * failed-login event. It then sends the request with the module's session token and API key.
     */
    private void attemptLogin() {
        ViewExtensionsKt.hideKeyboard(usernameField);

        // The validators return -1 when there is no error
        int errorTextId = CredentialValidator.validateUsername(usernameField.getText().toString().trim());
        if (errorTextId != -1) {
            EventTracker.trackLogin(false, "");
            AuthAnalytics.trackLoginSuccess(false, null, this);
            showError(errorTextId);
            return;
        }

        // The password is checked only for presence and is sent untrimmed, unlike the username.
        errorTextId = CredentialValidator.validatePasswordPresent(passwordField.getText().toString());
        if (errorTextId != -1) {
            EventTracker.trackLogin(false, "");
            AuthAnalytics.trackLoginSuccess(false, null, this);
            showError(errorTextId);
            return;
        }

        // Each of the three login callbacks hides this dialog again.
        showProgress();

        userApiRepository.login(
                UserApiModule.getInstance().getSessionToken(),
                UserApiModule.getInstance().getApiKey(),
                usernameField.getText().toString().trim(),
                passwordField.getText().toString(),
                onLoginResponse,
                onLoginError,
                onLoginNetworkFailure);
    }

    private void showProgress() {
        // The dialog is created once and reused for later shows.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, getString(R.string.signing_in));
        }
        progressDialog.show();
    }

    /**
     * Does nothing when the dialog was never created or is not showing, so any callback can call
     * it.
     */
    private void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void showError(final int messageId) {
        SnackbarHelper.createLongErrorSnackbar(this, snackbar, getString(messageId)).show();
    }

    /**
     * The forward intent is started before finish, so the next screen opens in place of the login
     * screen.
     */
    public void finishWithForward() {
        if (forwardIntent != null) {
            startActivity(forwardIntent);
        }

        finish();
    }

}
