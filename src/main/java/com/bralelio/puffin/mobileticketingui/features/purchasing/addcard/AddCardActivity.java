/*
 * Collects card details, formats the card number as it is typed, checks the fields locally, and
 * only after the user confirms a dialog turns the card into a Stripe token that is then registered
 * through cardService. Control runs from the save button or the postcode Done key to submitCard,
 * then the confirmation dialog, onConfirm, createToken, saveCard and finally one of four result
 * callbacks. The savingCard and tokenId fields are kept across recreation in instance state, so
 * onResume can restart whichever step was under way. When opened for a ticket purchase, a
 * different layout shows the ticket name and price, and success also opens checkout.
 */
package com.bralelio.puffin.mobileticketingui.features.purchasing.addcard;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.crashlytics.android.Crashlytics;
import com.google.android.material.snackbar.Snackbar;
import com.stripe.android.ApiResultCallback;
import com.stripe.android.CardUtils;
import com.stripe.android.Stripe;
import com.stripe.android.model.Address;
import com.stripe.android.model.CardParams;
import com.stripe.android.model.ExpirationDate;
import com.stripe.android.model.Token;
import com.bralelio.standin.payments.StripeStandIn;
import com.bralelio.ui.CancelConfirmDialog;
import com.bralelio.ui.ProgressDialog;
import com.bralelio.ui.SnackbarHelper;
import com.bralelio.util.ActivityHelper;
import com.bralelio.util.ViewExtensionsKt;
import com.bralelio.puffin.mobileticketingapi.facade.PaymentMethodsRequest;
import com.bralelio.puffin.mobileticketingapi.models.users.paymentmethods.PaymentMethodCard;
import com.bralelio.puffin.mobileticketingui.R;
import com.bralelio.puffin.mobileticketingui.analytics.EventLogger;
import com.bralelio.puffin.mobileticketingui.analytics.PercentConverter;
import com.bralelio.puffin.mobileticketingui.analytics.TicketAnalytics;
import com.bralelio.puffin.mobileticketingui.config.AppGraph;
import com.bralelio.puffin.mobileticketingui.config.AppModule;
import com.bralelio.puffin.mobileticketingui.features.purchasing.basket.CheckoutActivity;
import com.bralelio.puffin.mobileticketingui.features.purchasing.failure.DeclineReasonsActivity;

import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Implements ConfirmationListener so the dialog built in submitCard can call back into onConfirm
 * and onCancel on this activity.
 */
@SuppressWarnings("MagicNumber")
public class AddCardActivity extends AppCompatActivity implements CancelConfirmDialog.ConfirmationListener {

    private static final String TAG = "AddCardActivity";

    /**
     * Filled in by the inject call in onCreate; saveCard and onPause both rely on it already being
     * set.
     */
    public PaymentMethodsRequest cardService;

    private Button saveCardButton;
    private EditText cardNumberField;
    private EditText expiryMonthField;
    private EditText expiryYearField;
    private EditText cvcField;
    private EditText postcodeField;
    /**
     * Holds the card number with all whitespace removed; both the text watcher and
     * readCardFromFields keep it in step with the field.
     */
    private String cardNumber = "";
    /**
     * Stays null when the month field does not parse as an integer, which makes validateExpMonth
     * fail.
     */
    private Integer cardMonth;
    private Integer cardYear;
    private String cardCvc = "";
    /**
     * Rebuilt on every submitCard and later passed to createCardToken; it is only sent once
     * validation has passed and the user has confirmed.
     */
    private CardParams card;

    private TextView ticketNameView;
    private TextView ticketPriceView;

    private Snackbar snackbar;
    private View snackbarAnchor;

    private Stripe stripe;
    private ProgressDialog progressDialog;
    /**
     * True from the start of createToken until one of the callbacks resets it; onResume reads it
     * to resume an interrupted save.
     */
    private boolean savingCard = false;
    private boolean tryingToBuyTicket = false;
    /**
     * Null until Stripe returns a token; a non-null value means only the server save is still
     * pending.
     */
    private String tokenId;
    private String topupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Application appContext = getApplication();
        AppGraph graph = AppGraph.getInstance(appContext);
        // Must run before any use of cardService.
        graph.getComponent().inject(this);

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        tryingToBuyTicket = getIntent().getBooleanExtra("is_trying_to_buy_ticket", false);
        // May be null when no top-up was passed; it is only forwarded to checkout when
        // tryingToBuyTicket is set.
        topupId = getIntent().getStringExtra("topup_id");

        if (tryingToBuyTicket) {
            String ticketType = getIntent().getStringExtra("ticket_type");
            // Defaults to 0 pence when the extra is missing.
            int pricingInPence = getIntent().getIntExtra("price_in_pence", 0);

            setContentView(R.layout.activity_add_card_when_trying_to_buy_ticket);

            ticketNameView = findViewById(R.id.ticket_name);
            ticketPriceView = findViewById(R.id.ticket_price);
            showTicketDetails(ticketType, pricingInPence);
        } else {
            setContentView(R.layout.activity_add_card_earlier);
        }

        ActivityHelper.setupToolbar(this, true);

        snackbarAnchor = findViewById(R.id.snackbar);
        saveCardButton = findViewById(R.id.save_card_button);
        cardNumberField = findViewById(R.id.card_number);
        expiryMonthField = findViewById(R.id.card_expiry_month);
        expiryYearField = findViewById(R.id.card_expiry_year);
        cvcField = findViewById(R.id.card_cv2);
        postcodeField = findViewById(R.id.card_postcode);

        // If this fails, stripe stays null and createToken reports a generic error instead of
        // failing.
        initStripe();

        setupSaveButton();

        cardNumberField.addTextChangedListener(new TextWatcher() {
            // Records whether the last edit removed exactly one space, so afterTextChanged can
            // step the cursor back over it.
            private boolean deletedSpace;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                cardNumber = s.toString().replaceAll("\\s", "");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The characters from start to start+count are the ones about to be replaced; for
                // a pure insertion count is 0 and the empty string gives false.
                deletedSpace = " ".equals(s.subSequence(start, count + start).toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                // prevent recursive call
                cardNumberField.removeTextChangedListener(this);

                int previousSelection = cardNumberField.getSelectionStart();
                final String formattedNumber = formatNumber(s);
                // Reformatting can add or drop spaces, so the cursor is shifted by the length
                // change and clamped to the text; typing the fifth digit turns "12345" (cursor 5)
                // into "1234 5", moving the cursor to 6.
                cardNumberField.setText(formattedNumber);
                // place the cursor relative to the reformatted text
                cardNumberField.setSelection(Math.max(Math.min(previousSelection + (formattedNumber.length() - s.length()), cardNumberField.length()), 0));

                // Backspacing the space in "1234 5" with the cursor at 5 yields "12345" with the
                // cursor at 4; reformatting restores "1234 5" with the cursor at 5, and this step
                // moves it to 4 so the cursor passes the space instead of sticking after it.
                if (deletedSpace) {
                    cardNumberField.setSelection(Math.max(cardNumberField.getSelectionStart() - 1, 0));
                    deletedSpace = false;
                }

                cardNumberField.addTextChangedListener(this);
            }

            @NonNull
            private String formatNumber(final CharSequence s) {
                // Keeps only digits and puts a space before the 5th, 9th and 13th digit, so
                // "4242424242424242" becomes "4242 4242 4242 4242"; any other character is
                // dropped.
                final StringBuilder newString = new StringBuilder();
                int digitsSeen = 0;
                for (int i = 0; i < s.length(); i++) {
                    if (Character.isDigit(s.charAt(i))) {
                        if (digitsSeen % 4 == 0 && digitsSeen > 0) {
                            newString.append(" ");
                        }
                        newString.append(s.charAt(i));
                        digitsSeen++;
                    }
                }
                return newString.toString();
            }
        });

        postcodeField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The Done key on the postcode field submits just like the save button; returning
                // true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitCard();

                    return true;
                }
                return false;
            }
        });

        // AllCaps uppercases postcode input as it is typed.
        postcodeField.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

        // Touching any field hides a stored snackbar; returning false lets the touch still reach
        // the field normally.
        View.OnTouchListener touchListener = new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                dismissSnackbar();
                return false;
            }
        };
        cardNumberField.setOnTouchListener(touchListener);
        expiryMonthField.setOnTouchListener(touchListener);
        expiryYearField.setOnTouchListener(touchListener);
        cvcField.setOnTouchListener(touchListener);
        postcodeField.setOnTouchListener(touchListener);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // With no token yet, submitCard validates again and asks for confirmation again; with a
        // token, saveCard reuses it rather than creating a second token.
        if (savingCard) {
            if (tokenId == null) {
                submitCard();
            } else {
                saveCard();
            }
        }

        EventLogger.logScreenView(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        cardService.clear();
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        // Restored in onRestoreInstanceState; a missing boolean comes back as false, so nothing
        // resumes.
        savedInstanceState.putBoolean("is_saving_card", savingCard);
        savedInstanceState.putString("token_id", tokenId);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        savingCard = savedInstanceState.getBoolean("is_saving_card");
        tokenId = savedInstanceState.getString("token_id");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initStripe() {
        try {
            stripe = StripeStandIn.create(this, AppModule.getInstance().getName());
        } catch (IllegalArgumentException e) {
            // The exception is reported to Crashlytics and the user sees a generic error snackbar.
            Crashlytics.logException(e);
            showError(R.string.generic_unknown_error);
        }
    }

    private void setupSaveButton() {
        saveCardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSnackbar();
                submitCard();
            }
        });
    }

    private void dismissSnackbar() {
        // Skipped when ActivityHelper.isActive reports the activity inactive.
        if (!ActivityHelper.isActive(this)) return;

        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
            snackbar = null;
        }
    }

    private void submitCard() {
        ViewExtensionsKt.hideKeyboard(cardNumberField);

        readCardFromFields();
        // A postcode must have at least 4 characters after trimming; only a valid card plus such a
        // postcode opens the confirmation dialog, and no token is requested until the user
        // confirms.
        if (validateCard() && postcodeField.getText().toString().trim().length() >= 4) {
            // Activity class owning the interface (this) becomes the ConfirmationListener
            CancelConfirmDialog cancelConfirmDialog = new CancelConfirmDialog(this,
                    this,
                    getString(R.string.card_auth_info_title),
                    getString(R.string.card_auth_info_prompt),
                    getString(R.string.card_auth_info_continue),
                    getString(R.string.generic_cancel));
            cancelConfirmDialog.show();
        } else {
            String errorFieldName = null;

            // Reports the first failing field in the order number, month, expiry date, CVC; the
            // postcode is named only when every card check passed, because its length is then the
            // only reason left.
            if (!validateNumber()) {
                errorFieldName = getString(R.string.activity_add_card_card_number);
            } else if (!validateExpMonth()) {
                errorFieldName = getString(R.string.activity_add_card_month_hint);
            } else if (!validateExpiryDate()) {
                errorFieldName = getString(R.string.activity_add_card_year_hint);
            } else if (!validateCVC()) {
                errorFieldName = getString(R.string.activity_add_card_cvc);
            } else {
                errorFieldName = getString(R.string.activity_add_card_postcode);
            }

            showValidationError(errorFieldName);
        }
    }

    private void hideProgress() {
        if (!ActivityHelper.isActive(this)) return;

        // Only reached after a show call has created progressDialog.
        progressDialog.dismiss();
    }

    private void readCardFromFields() {
        // An empty or non-numeric expiry field leaves the value null; CardParams then receives 0,
        // while the validators reject the null.
        Integer month = null;
        Integer year = null;

        try {
            month = Integer.parseInt(expiryMonthField.getText().toString());
        } catch (NumberFormatException e) {
            // do nothing; leave as null
        }

        try {
            year = Integer.parseInt(expiryYearField.getText().toString());
        } catch (NumberFormatException e) {
            // do nothing; leave as null
        }

        String cvc = cvcField.getText().toString();
        String number = cardNumberField.getText().toString();

        // Read again from the field rather than trusting the watcher's copy, so the value matches
        // what is on screen at submit time.
        cardNumber = number.replaceAll("\\s", "");
        cardMonth = month;
        cardYear = year;
        cardCvc = cvc;
        // The postcode is trimmed before it goes into the billing address.
        card = new CardParams(cardNumber, month == null ? 0 : month, year == null ? 0 : year, cvc, null,
                new Address.Builder().setPostalCode(postcodeField.getText().toString().trim()).build(), null, null);
    }

    /* The card checks Stripe's old Card model made, through the served CardUtils, CardBrand and ExpirationDate. */
    private boolean validateNumber() {
        // The number must pass the Luhn check and have a length allowed for the brand guessed from
        // its digits.
        return CardUtils.INSTANCE.isValidLuhnNumber(cardNumber)
                && CardUtils.getPossibleCardBrand(cardNumber).isValidCardNumberLength(cardNumber);
    }

    private boolean validateExpMonth() {
        // Accepts months 1 to 12 only; null fails.
        return cardMonth != null && cardMonth >= 1 && cardMonth <= 12;
    }

    private boolean validateExpiryDate() {
        // The expiry counts as valid only when the month check passes, a year was parsed and
        // ExpirationDate's validate() returns a non-null value.
        return validateExpMonth() && cardYear != null
                && new ExpirationDate.Unvalidated(cardMonth, cardYear).validate() != null;
    }

    private boolean validateCVC() {
        // The CVC is judged against the brand guessed from the current number, so it must be read
        // after cardNumber is up to date.
        return CardUtils.getPossibleCardBrand(cardNumber).isValidCvc(cardCvc);
    }

    private boolean validateCard() {
        return validateNumber() && validateExpiryDate() && validateCVC();
    }

    private void createToken() {
        if (stripe == null) {
            showError(R.string.generic_unknown_error);
            return;
        }

        // Set before the request so that recreation during it makes onResume run the flow again.
        savingCard = true;
        showValidatingProgress();
        stripe.createCardToken(card, new ApiResultCallback<Token>() {
            @Override
            public void onSuccess(@NonNull Token token) {
                // Storing the token first means an interrupted save can resume from saveCard
                // without a new token.
                AddCardActivity.this.tokenId = token.getId();
                saveCard();
            }

            @Override
            public void onError(@NonNull Exception error) {
                hideProgress();
                showError(R.string.activity_add_card_error_saving_card);
                savingCard = false;
            }
        });
    }

    private void saveCard() {
        showSavingProgress();

        // Exactly one of the four callbacks is expected; each one hides progress and clears
        // savingCard and tokenId.
        cardService.addPaymentMethod(tokenId, onCardSaved, onSaveFailed, onCardDeclined, onNetworkFailed);
    }

    /**
     * Returns the saved card to the caller as the "saved_card" result with RESULT_OK.
     */
    private final Function1<PaymentMethodCard, Unit> onCardSaved = new Function1<PaymentMethodCard, Unit>() {
        @Override
        public Unit invoke(PaymentMethodCard savedCard) {
            hideProgress();
            savingCard = false;
            tokenId = null;

            EventLogger.logPaymentInfoAdded();
            TicketAnalytics.trackPaymentMethodAdded(AddCardActivity.this);

            Intent data = new Intent();
            data.putExtra("saved_card", savedCard);
            setResult(RESULT_OK, data);

            // Checkout is started before finish so the purchase flow continues in place of this
            // screen.
            if (tryingToBuyTicket) {
                goToBasket(topupId);
            }

            finish();
            return null;
        }
    };

    private final Function2<String, Integer, Unit> onSaveFailed = new Function2<String, Integer, Unit>() {
        @Override
        public Unit invoke(String message, Integer code) {
            hideProgress();
            savingCard = false;
            tokenId = null;

            if (message == null) {
                message = getString(R.string.generic_unknown_error);
            }

            // This snackbar is not kept in the snackbar field, so touching a field does not
            // dismiss it.
            SnackbarHelper.createLongErrorSnackbar(AddCardActivity.this, snackbarAnchor, message).show();
            return null;
        }
    };
    private final Function2<String, Integer, Unit> onCardDeclined = new Function2<String, Integer, Unit>() {
        @Override
        public Unit invoke(String message, Integer code) {
            hideProgress();
            savingCard = false;
            tokenId = null;

            if (message == null) {
                message = getString(R.string.generic_unknown_error);
            }

            // Kept in the snackbar field so a field touch dismisses it; its action logs the tap
            // and opens DeclineReasonsActivity.
            snackbar = SnackbarHelper.createActionSnackbar(AddCardActivity.this, snackbarAnchor, message, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    TicketAnalytics.trackHelpCardDeclinedTapped(AddCardActivity.this);
                    Intent intent = DeclineReasonsActivity.createIntent(AddCardActivity.this, true);
                    startActivity(intent);
                    return null;
                }
            }, getString(R.string.decline_snackbar_action), false);
            snackbar.show();
            return null;
        }
    };
    private final Function0 onNetworkFailed = new Function0<Unit>() {
        @Override
        public Unit invoke() {
            hideProgress();
            savingCard = false;
            tokenId = null;

            showError(R.string.generic_network_error);
            return null;
        }
    };

    /**
     * Created once and reused for both the validating and the saving phases; only its text changes
     * between them.
     */
    private void ensureProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, getString(R.string.validating));
        }
    }

    private void showValidatingProgress() {
        ensureProgressDialog();

        progressDialog.setProgressText(getString(R.string.activity_add_card_message_validation));

        progressDialog.show();
    }

    private void showSavingProgress() {
        ensureProgressDialog();

        progressDialog.setProgressText(getString(R.string.activity_add_card_message_saving));

        progressDialog.show();
    }

    private void showValidationError(String errorFieldName) {
        SnackbarHelper.createLongErrorSnackbar(AddCardActivity.this, snackbarAnchor,
                getString(R.string.activity_add_card_error_validation, errorFieldName)).show();
    }

    private void showError(@StringRes int string) {
        SnackbarHelper.createLongErrorSnackbar(AddCardActivity.this, snackbarAnchor,
                getString(string)).show();
    }

    private void showTicketDetails(String ticketName, int pricingInPence) {
        ticketNameView.setText(ticketName);

        float pricingInPounds = PercentConverter.toFraction(pricingInPence);
        // Locale.US fixes the decimal separator as a dot whatever the device locale is.
        String pricingText = String.format(Locale.US, getString(R.string.generic_pricing), pricingInPounds);

        ticketPriceView.setText(pricingText);
    }

    /* Called on success after saving card */
    private void goToBasket(String topupId) {
        Intent intent = new Intent(this, CheckoutActivity.class);
        // Forwards the top-up id given at launch, which may be null.
        intent.putExtra("selected_topup", topupId);
        startActivity(intent);
    }

    /* Executed if user accepts the ConfirmationDialog */
    @Override
    public void onConfirm() {
        // Token creation begins only here, after the user accepts the dialog.
        createToken();
    }

    /* Executed if user cancels the ConfirmationDialog */
    @Override
    public void onCancel() {}
}
