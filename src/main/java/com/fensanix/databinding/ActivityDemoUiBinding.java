/*
 * Binds the activity_demo_ui layout to a holder for its root ScrollView and 44 required child
 * views, most of them custom view classes from other packages of the app. The inflate overloads
 * only produce a root view, and bind does the work: it looks up each id under the root in
 * alphabetical field order, stops at the first one that is missing and throws with its resource
 * name. When every lookup succeeds, the views go to the private constructor in that same order and
 * are stored in public final fields.
 */
package com.fensanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.R;
import com.fensanix.core_ui.view.NoticePromptView;
import com.fensanix.core_ui.view.NoticeView;
import com.fensanix.features.tickets.ui.view.BarcodeView;
import com.fensanix.features.tickets.ui.view.ClockTextView;
import com.fensanix.features.tickets.ui.view.CountdownTimerView;
import com.fensanix.features.tickets.ui.view.TopupPriceOptionsView;
import com.fensanix.features.tickets.ui.view.WordContainerTextureView;
import com.fensanix.framework.view.PassengerEditText;
import com.fensanix.framework.view.StatusTextView;
import com.fensanix.moose.view.LineListView;
import com.fensanix.moose.view.LineTextView;
import com.fensanix.puffin.ui.view.CarnetView;
import com.fensanix.puffin.ui.view.PassengerClassesView;
import com.fensanix.puffin.ui.view.UserTicketView;
import com.google.android.material.button.MaterialButton;

public final class ActivityDemoUiBinding implements ViewBinding {
  /**
   * This field is kept private and exposed through getRoot, which returns it as a ScrollView
   * rather than a plain View.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * This is one of three BarcodeView fields, along with iBarcode and pBarcode. Each is bound from
   * its own id, so a layout edit that drops any one of them makes bind throw.
   */
  @NonNull
  public final BarcodeView barcode;

  /**
   * carnet1 to carnet4 are four separate CarnetView ids, and the number in each field matches the
   * number in its id.
   */
  @NonNull
  public final CarnetView carnet1;

  @NonNull
  public final CarnetView carnet2;

  @NonNull
  public final CarnetView carnet3;

  @NonNull
  public final CarnetView carnet4;

  /**
   * This is one of five MaterialButton fields, along with errorButton, infoButton, successButton
   * and warningButton, each bound from its own id.
   */
  @NonNull
  public final MaterialButton cautionButton;

  @NonNull
  public final ClockTextView clockView;

  @NonNull
  public final CountdownTimerView countdownView;

  @NonNull
  public final LineTextView defaultLine;

  @NonNull
  public final MaterialButton errorButton;

  /**
   * findChildViewById searches the tree under the root by id, so this layout and the icon and text
   * after it are each found directly, whether or not they are nested in one another.
   */
  @NonNull
  public final RelativeLayout heartbeatLayout;

  @NonNull
  public final ImageView heartbeatStatusIcon;

  @NonNull
  public final TextView heartbeatStatusText;

  @NonNull
  public final TextView htmlText;

  @NonNull
  public final BarcodeView iBarcode;

  /**
   * This uses the same R.id.icon constant as the decommissioned binding, but here the view must be
   * an ImageView. Each binding searches only its own root, so the two layouts do not collide.
   */
  @NonNull
  public final ImageView icon;

  @NonNull
  public final MaterialButton infoButton;

  /**
   * This is typed as PassengerEditText, so the view with id input must be that class or a
   * subclass, not a plain EditText.
   */
  @NonNull
  public final PassengerEditText input;

  @NonNull
  public final LineListView lineList;

  /**
   * This field is paired with singlePassengerClasses. Both are PassengerClassesView, bound from
   * multi_passenger_classes and single_passenger_classes.
   */
  @NonNull
  public final PassengerClassesView multiPassengerClasses;

  @NonNull
  public final NoticePromptView noticePrompt;

  /**
   * This is bound from notice_prompt2, with no underscore before the digit, unlike
   * warning_notice_2 for warningNotice2.
   */
  @NonNull
  public final NoticePromptView noticePrompt2;

  @NonNull
  public final BarcodeView pBarcode;

  /**
   * The field name does not match its class TopupPriceOptionsView; it is bound from
   * pricing_options, so search the layout for that id.
   */
  @NonNull
  public final TopupPriceOptionsView pricingOptions;

  @NonNull
  public final PassengerClassesView singlePassengerClasses;

  /**
   * There are six StatusTextView fields, statusAccent to statusWarning, each bound from the
   * status_ id with the same suffix.
   */
  @NonNull
  public final StatusTextView statusAccent;

  @NonNull
  public final StatusTextView statusCaution;

  @NonNull
  public final StatusTextView statusError;

  @NonNull
  public final StatusTextView statusInfo;

  @NonNull
  public final StatusTextView statusSuccess;

  @NonNull
  public final StatusTextView statusWarning;

  @NonNull
  public final MaterialButton successButton;

  /**
   * ticket1 to ticket6 are six UserTicketView ids looked up one by one. A missing ticket4, for
   * example, is reported only if ticket1 to ticket3 were found.
   */
  @NonNull
  public final UserTicketView ticket1;

  @NonNull
  public final UserTicketView ticket2;

  @NonNull
  public final UserTicketView ticket3;

  @NonNull
  public final UserTicketView ticket4;

  @NonNull
  public final UserTicketView ticket5;

  @NonNull
  public final UserTicketView ticket6;

  /**
   * Text is declared before Title because fields follow alphabetical order, and bind checks
   * verification_requirement_text first.
   */
  @NonNull
  public final TextView verificationRequirementText;

  @NonNull
  public final TextView verificationRequirementTitle;

  @NonNull
  public final MaterialButton warningButton;

  /**
   * warningNotice and warningNotice2 are two separate NoticeView ids, distinct from the two
   * NoticePromptView fields noticePrompt and noticePrompt2.
   */
  @NonNull
  public final NoticeView warningNotice;

  /**
   * Its id is warning_notice_2, so searching the layout for warning_notice2 finds nothing.
   */
  @NonNull
  public final NoticeView warningNotice2;

  /**
   * This is the last field in alphabetical order, and so the last id checked in bind.
   */
  @NonNull
  public final WordContainerTextureView wordContainer;

  /**
   * Parameters follow the fields' alphabetical order, as does the call at the end of bind. Many
   * neighbouring parameters share a type, such as carnet1 to carnet4 or ticket1 to ticket6, so two
   * swapped arguments still compile and bind the wrong view to a field. The two lists have to be
   * kept in step by hand.
   */
  private ActivityDemoUiBinding(@NonNull ScrollView rootView, @NonNull BarcodeView barcode,
      @NonNull CarnetView carnet1, @NonNull CarnetView carnet2, @NonNull CarnetView carnet3,
      @NonNull CarnetView carnet4, @NonNull MaterialButton cautionButton,
      @NonNull ClockTextView clockView, @NonNull CountdownTimerView countdownView,
      @NonNull LineTextView defaultLine, @NonNull MaterialButton errorButton,
      @NonNull RelativeLayout heartbeatLayout, @NonNull ImageView heartbeatStatusIcon,
      @NonNull TextView heartbeatStatusText, @NonNull TextView htmlText,
      @NonNull BarcodeView iBarcode, @NonNull ImageView icon, @NonNull MaterialButton infoButton,
      @NonNull PassengerEditText input, @NonNull LineListView lineList,
      @NonNull PassengerClassesView multiPassengerClasses, @NonNull NoticePromptView noticePrompt,
      @NonNull NoticePromptView noticePrompt2, @NonNull BarcodeView pBarcode,
      @NonNull TopupPriceOptionsView pricingOptions,
      @NonNull PassengerClassesView singlePassengerClasses, @NonNull StatusTextView statusAccent,
      @NonNull StatusTextView statusCaution, @NonNull StatusTextView statusError,
      @NonNull StatusTextView statusInfo, @NonNull StatusTextView statusSuccess,
      @NonNull StatusTextView statusWarning, @NonNull MaterialButton successButton,
      @NonNull UserTicketView ticket1, @NonNull UserTicketView ticket2,
      @NonNull UserTicketView ticket3, @NonNull UserTicketView ticket4,
      @NonNull UserTicketView ticket5, @NonNull UserTicketView ticket6,
      @NonNull TextView verificationRequirementText,
      @NonNull TextView verificationRequirementTitle, @NonNull MaterialButton warningButton,
      @NonNull NoticeView warningNotice, @NonNull NoticeView warningNotice2,
      @NonNull WordContainerTextureView wordContainer) {
    // Every field is assigned exactly once here and is final, so this holder cannot be pointed at
    // other views; call bind or inflate again for a new view tree.
    this.rootView = rootView;
    this.barcode = barcode;
    this.carnet1 = carnet1;
    this.carnet2 = carnet2;
    this.carnet3 = carnet3;
    this.carnet4 = carnet4;
    this.cautionButton = cautionButton;
    this.clockView = clockView;
    this.countdownView = countdownView;
    this.defaultLine = defaultLine;
    this.errorButton = errorButton;
    this.heartbeatLayout = heartbeatLayout;
    this.heartbeatStatusIcon = heartbeatStatusIcon;
    this.heartbeatStatusText = heartbeatStatusText;
    this.htmlText = htmlText;
    this.iBarcode = iBarcode;
    this.icon = icon;
    this.infoButton = infoButton;
    this.input = input;
    this.lineList = lineList;
    this.multiPassengerClasses = multiPassengerClasses;
    this.noticePrompt = noticePrompt;
    this.noticePrompt2 = noticePrompt2;
    this.pBarcode = pBarcode;
    this.pricingOptions = pricingOptions;
    this.singlePassengerClasses = singlePassengerClasses;
    this.statusAccent = statusAccent;
    this.statusCaution = statusCaution;
    this.statusError = statusError;
    this.statusInfo = statusInfo;
    this.statusSuccess = statusSuccess;
    this.statusWarning = statusWarning;
    this.successButton = successButton;
    this.ticket1 = ticket1;
    this.ticket2 = ticket2;
    this.ticket3 = ticket3;
    this.ticket4 = ticket4;
    this.ticket5 = ticket5;
    this.ticket6 = ticket6;
    this.verificationRequirementText = verificationRequirementText;
    this.verificationRequirementTitle = verificationRequirementTitle;
    this.warningButton = warningButton;
    this.warningNotice = warningNotice;
    this.warningNotice2 = warningNotice2;
    this.wordContainer = wordContainer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // This returns the ScrollView given to the constructor, the same object bind received as
    // rootView.
    return rootView;
  }

  @NonNull
  public static ActivityDemoUiBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the root view are not turned into layout params,
    // and the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDemoUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view as the layout root. With true,
    // LayoutInflater would return the parent instead, and bind would search the wrong view; the
    // parent is consulted only for layout params here.
    View root = inflater.inflate(R.layout.activity_demo_ui, parent, false);
    // Precondition: parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDemoUiBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    // Leaving through break skips the return, so falling out of the block always means id names a
    // view that was not found.
    missingId: {
      id = R.id.barcode;
      // The generic lookup casts to the declared type at this assignment, so a view of a different
      // class under barcode throws ClassCastException instead of yielding null.
      BarcodeView barcode = ViewBindings.findChildViewById(rootView, id);
      if (barcode == null) {
        break missingId;
      }

      id = R.id.carnet1;
      CarnetView carnet1 = ViewBindings.findChildViewById(rootView, id);
      if (carnet1 == null) {
        break missingId;
      }

      id = R.id.carnet2;
      CarnetView carnet2 = ViewBindings.findChildViewById(rootView, id);
      if (carnet2 == null) {
        break missingId;
      }

      id = R.id.carnet3;
      CarnetView carnet3 = ViewBindings.findChildViewById(rootView, id);
      if (carnet3 == null) {
        break missingId;
      }

      id = R.id.carnet4;
      CarnetView carnet4 = ViewBindings.findChildViewById(rootView, id);
      if (carnet4 == null) {
        break missingId;
      }

      id = R.id.caution_button;
      MaterialButton cautionButton = ViewBindings.findChildViewById(rootView, id);
      if (cautionButton == null) {
        break missingId;
      }

      id = R.id.clock_view;
      ClockTextView clockView = ViewBindings.findChildViewById(rootView, id);
      if (clockView == null) {
        break missingId;
      }

      id = R.id.countdown_view;
      CountdownTimerView countdownView = ViewBindings.findChildViewById(rootView, id);
      if (countdownView == null) {
        break missingId;
      }

      id = R.id.default_line;
      LineTextView defaultLine = ViewBindings.findChildViewById(rootView, id);
      if (defaultLine == null) {
        break missingId;
      }

      id = R.id.error_button;
      MaterialButton errorButton = ViewBindings.findChildViewById(rootView, id);
      if (errorButton == null) {
        break missingId;
      }

      id = R.id.heartbeat_layout;
      RelativeLayout heartbeatLayout = ViewBindings.findChildViewById(rootView, id);
      if (heartbeatLayout == null) {
        break missingId;
      }

      id = R.id.heartbeat_status_icon;
      ImageView heartbeatStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (heartbeatStatusIcon == null) {
        break missingId;
      }

      id = R.id.heartbeat_status_text;
      TextView heartbeatStatusText = ViewBindings.findChildViewById(rootView, id);
      if (heartbeatStatusText == null) {
        break missingId;
      }

      id = R.id.html_text;
      TextView htmlText = ViewBindings.findChildViewById(rootView, id);
      if (htmlText == null) {
        break missingId;
      }

      // This is checked well after barcode because lookups follow alphabetical field order, not
      // grouping by type.
      id = R.id.i_barcode;
      BarcodeView iBarcode = ViewBindings.findChildViewById(rootView, id);
      if (iBarcode == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.info_button;
      MaterialButton infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.input;
      PassengerEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.line_list;
      LineListView lineList = ViewBindings.findChildViewById(rootView, id);
      if (lineList == null) {
        break missingId;
      }

      id = R.id.multi_passenger_classes;
      PassengerClassesView multiPassengerClasses = ViewBindings.findChildViewById(rootView, id);
      if (multiPassengerClasses == null) {
        break missingId;
      }

      // noticePrompt and noticePrompt2 are both NoticePromptView, so swapping their ids in the
      // layout would still bind without an error.
      id = R.id.notice_prompt;
      NoticePromptView noticePrompt = ViewBindings.findChildViewById(rootView, id);
      if (noticePrompt == null) {
        break missingId;
      }

      id = R.id.notice_prompt2;
      NoticePromptView noticePrompt2 = ViewBindings.findChildViewById(rootView, id);
      if (noticePrompt2 == null) {
        break missingId;
      }

      id = R.id.p_barcode;
      BarcodeView pBarcode = ViewBindings.findChildViewById(rootView, id);
      if (pBarcode == null) {
        break missingId;
      }

      id = R.id.pricing_options;
      TopupPriceOptionsView pricingOptions = ViewBindings.findChildViewById(rootView, id);
      if (pricingOptions == null) {
        break missingId;
      }

      id = R.id.single_passenger_classes;
      PassengerClassesView singlePassengerClasses = ViewBindings.findChildViewById(rootView, id);
      if (singlePassengerClasses == null) {
        break missingId;
      }

      id = R.id.status_accent;
      StatusTextView statusAccent = ViewBindings.findChildViewById(rootView, id);
      if (statusAccent == null) {
        break missingId;
      }

      id = R.id.status_caution;
      StatusTextView statusCaution = ViewBindings.findChildViewById(rootView, id);
      if (statusCaution == null) {
        break missingId;
      }

      id = R.id.status_error;
      StatusTextView statusError = ViewBindings.findChildViewById(rootView, id);
      if (statusError == null) {
        break missingId;
      }

      id = R.id.status_info;
      StatusTextView statusInfo = ViewBindings.findChildViewById(rootView, id);
      if (statusInfo == null) {
        break missingId;
      }

      id = R.id.status_success;
      StatusTextView statusSuccess = ViewBindings.findChildViewById(rootView, id);
      if (statusSuccess == null) {
        break missingId;
      }

      id = R.id.status_warning;
      StatusTextView statusWarning = ViewBindings.findChildViewById(rootView, id);
      if (statusWarning == null) {
        break missingId;
      }

      id = R.id.success_button;
      MaterialButton successButton = ViewBindings.findChildViewById(rootView, id);
      if (successButton == null) {
        break missingId;
      }

      id = R.id.ticket1;
      UserTicketView ticket1 = ViewBindings.findChildViewById(rootView, id);
      if (ticket1 == null) {
        break missingId;
      }

      id = R.id.ticket2;
      UserTicketView ticket2 = ViewBindings.findChildViewById(rootView, id);
      if (ticket2 == null) {
        break missingId;
      }

      id = R.id.ticket3;
      UserTicketView ticket3 = ViewBindings.findChildViewById(rootView, id);
      if (ticket3 == null) {
        break missingId;
      }

      id = R.id.ticket4;
      UserTicketView ticket4 = ViewBindings.findChildViewById(rootView, id);
      if (ticket4 == null) {
        break missingId;
      }

      id = R.id.ticket5;
      UserTicketView ticket5 = ViewBindings.findChildViewById(rootView, id);
      if (ticket5 == null) {
        break missingId;
      }

      id = R.id.ticket6;
      UserTicketView ticket6 = ViewBindings.findChildViewById(rootView, id);
      if (ticket6 == null) {
        break missingId;
      }

      id = R.id.verification_requirement_text;
      TextView verificationRequirementText = ViewBindings.findChildViewById(rootView, id);
      if (verificationRequirementText == null) {
        break missingId;
      }

      id = R.id.verification_requirement_title;
      TextView verificationRequirementTitle = ViewBindings.findChildViewById(rootView, id);
      if (verificationRequirementTitle == null) {
        break missingId;
      }

      id = R.id.warning_button;
      MaterialButton warningButton = ViewBindings.findChildViewById(rootView, id);
      if (warningButton == null) {
        break missingId;
      }

      id = R.id.warning_notice;
      NoticeView warningNotice = ViewBindings.findChildViewById(rootView, id);
      if (warningNotice == null) {
        break missingId;
      }

      id = R.id.warning_notice_2;
      NoticeView warningNotice2 = ViewBindings.findChildViewById(rootView, id);
      if (warningNotice2 == null) {
        break missingId;
      }

      id = R.id.word_container;
      // A miss here still throws even though every earlier view was found, and none of the views
      // found so far is kept.
      WordContainerTextureView wordContainer = ViewBindings.findChildViewById(rootView, id);
      if (wordContainer == null) {
        break missingId;
      }

      // The cast of rootView to ScrollView is checked only here, so a layout with a different root
      // class fails with ClassCastException after every child was already found.
      return new ActivityDemoUiBinding((ScrollView) rootView, barcode, carnet1, carnet2, carnet3,
          carnet4, cautionButton, clockView, countdownView, defaultLine, errorButton,
          heartbeatLayout, heartbeatStatusIcon, heartbeatStatusText, htmlText, iBarcode, icon,
          infoButton, input, lineList, multiPassengerClasses, noticePrompt, noticePrompt2, pBarcode,
          pricingOptions, singlePassengerClasses, statusAccent, statusCaution, statusError,
          statusInfo, statusSuccess, statusWarning, successButton, ticket1, ticket2, ticket3,
          ticket4, ticket5, ticket6, verificationRequirementText, verificationRequirementTitle,
          warningButton, warningNotice, warningNotice2, wordContainer);
    }
    // id holds the first id that failed. For example, if only ticket3 and word_container are
    // absent, the message names the resource ending in id/ticket3, and word_container is never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown as NullPointerException, so callers handling a missing view must catch
    // that type; no partly built binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
