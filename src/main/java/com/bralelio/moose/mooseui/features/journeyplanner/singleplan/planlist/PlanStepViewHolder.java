/*
 * Row holder for the plan list, used both for ordinary plan steps and for the trailing feedback
 * prompt, which share one layout. bind fills the instruction text, subtitle, step count, icon,
 * departures button and journey line from a PlanStep, and it posts row taps on the bus.
 * bindFeedback reuses the same views, including the departures button, as a feedback prompt.
 * Holders are reused for different positions, so each bind path sets the visibility, layout rules,
 * texts and listeners of most of the views it touches.
 */
package com.bralelio.moose.mooseui.features.journeyplanner.singleplan.planlist;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.StateListDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.otto.Bus;
import com.bralelio.moose.mooseui.utils.AnalyticsEvents;
import com.bralelio.feedback.ReferralTracker;
import com.bralelio.moose.mooseapi.models.lines.Line;
import com.bralelio.moose.mooseapi.models.stops.Stop;
import com.bralelio.moose.mooseui.R;
import com.bralelio.moose.mooseui.di.AppModule;
import com.bralelio.moose.mooseui.features.departureboard.StopDepartureBoardActivity;
import com.bralelio.moose.mooseui.features.journeyplanner.singleplan.PlanStep;
import com.bralelio.moose.mooseui.features.journeyplanner.singleplan.PlanStepFactory;
import com.bralelio.moose.mooseui.features.journeyplanner.singleplan.StepType;
import com.bralelio.moose.mooseui.features.journeyplanner.singleplan.legs.TransitItem;
import com.bralelio.moose.mooseui.features.journeyplanner.singleplan.legs.WalkItem;
import com.bralelio.moose.mooseui.utils.AnalyticsEvents;
import com.bralelio.moose.mooseui.utils.LegacyAnalyticsEvents;
import com.bralelio.moose.mooseui.utils.LineColours;
import com.bralelio.util.DrawableUtils;

import java.util.List;

class PlanStepViewHolder extends BaseViewHolder {

    private final TextView instructionText;
    private final TextView lineTitle;
    private final TextView instruction2Text;
    private final TextView additionalInfo;
    private final TextView stepCounter;
    private final ImageView visitIcon;
    private final ImageView journeyLineTop;
    private final View departuresContainer;
    private final View departuresButtonContainer;
    private final Button departuresButton;
    private final View bottomPadding;
    private final View shadowView;
    private final View journeyLine;
    private final ImageView journeyLineBottom;
    private final View journeyLineConnection;
    private final View placeholderSpacing;

    PlanStepViewHolder(View itemView) {
        super(itemView);
        shadowView = itemView.findViewById(R.id.shadow);
        instructionText = itemView.findViewById(R.id.plan_instruction);
        lineTitle = itemView.findViewById(R.id.plan_instruction_line_title);
        instruction2Text = itemView.findViewById(R.id.plan_instruction2);
        additionalInfo = itemView.findViewById(R.id.plan_additional_information);
        stepCounter = itemView.findViewById(R.id.step_counter);
        visitIcon = itemView.findViewById(R.id.visit_icon_indicator);
        departuresContainer = itemView.findViewById(R.id.journey_planner_departures_container);
        departuresButtonContainer = itemView.findViewById(R.id.journey_planner_departures_button_container);
        departuresButton = itemView.findViewById(R.id.journey_planner_departures);
        bottomPadding = itemView.findViewById(R.id.list_bottom_padding);

        journeyLine = itemView.findViewById(R.id.journey_line);
        journeyLineTop = itemView.findViewById(R.id.journey_line_top);
        journeyLineBottom = itemView.findViewById(R.id.journey_line_bottom);
        journeyLineConnection = itemView.findViewById(R.id.journey_line_connection);
        placeholderSpacing = itemView.findViewById(R.id.placeholder_spacing_icon);
    }

    /**
     * Tapping the row posts the boxed position on the bus. isBeforeEnvironment is true only for
     * the last plan step, for example position 2 of a three-step list, because the adapter tests
     * position >= items.size() - 1.
     */
    void bind(final PlanStep step, final Integer position, final Bus bus, boolean isBeforeEnvironment) {
        // The listener captures the position from this bind. The adapter's full
        // notifyDataSetChanged refreshes rebind every row, so it is replaced with the current
        // value.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bus.post(position);
            }
        });

        final StepType stepType = step.getType();

        // Sets the step icon and bottom padding before the texts. bindIcon only touches visitIcon
        // and bottomPadding.
        bindIcon(step);

        // The two-line layout applies only to boarding steps, and only when AppModule enables it.
        // Every other case falls back to the step's own single-line text.
        if (stepType == StepType.StopBoard && AppModule.getInstance().isTwoLineBoardLayoutEnabled()) {
            // This part of the code shows the two line layout
            TransitItem transitItem = (TransitItem) step;
            Stop boardStop = transitItem.getStop();
            instructionText.setText(itemView.getResources().getString(R.string.journey_planner_plan_board_bus_board));

            SpannableString board = new SpannableString(itemView.getResources().getString(R.string.journey_planner_plan_board_bus_at, boardStop.getCommonName()));
            // Finds the stop name inside the formatted sentence so that only that substring is
            // bold. For example, a 9-character name found at index 7 gets a bold span from 7 to
            // 16.
            int corePos = board.toString().indexOf(boardStop.getCommonName());
            int length = boardStop.getCommonName().length();
            board.setSpan(new StyleSpan(Typeface.BOLD), corePos, corePos + length, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            instruction2Text.setText(board);

            Line line = transitItem.getLine();
            // The accent colour tints the rhombus badge behind the line title, and the matching
            // text colour keeps the title readable on it.
            int color = LineColours.getLineAccentColor(itemView.getContext(), line);
            int textColor = LineColours.getLineTextColor(itemView.getContext(), line);
            lineTitle.setBackground(DrawableUtils.getTintedDrawable(itemView.getContext(), R.drawable.rhombus, color));
            lineTitle.setTextColor(textColor);
            lineTitle.setText(line.getLineTitle());

            lineTitle.setVisibility(View.VISIBLE);
            instruction2Text.setVisibility(View.VISIBLE);
        } else {
            instructionText.setText(step.getText());
            // Hides the badge and the second line, which a reused holder may still show from an
            // earlier two-line boarding step.
            lineTitle.setVisibility(View.GONE);
            instruction2Text.setVisibility(View.GONE);
        }

        additionalInfo.setText(step.getSubtitle());

        // Hidden first so that reused rows do not keep an old count. The count is shown only for
        // walk items whose duration is positive, and that value is used as the plural quantity.
        stepCounter.setVisibility(View.GONE);
        if (step instanceof WalkItem) {
            WalkItem walkItem = (WalkItem) step;
            if (walkItem.getDuration() > 0) {
                stepCounter.setText(itemView.getContext().getResources().getQuantityString(R.plurals.steps, walkItem.getDuration(), walkItem.getDuration()));
                stepCounter.setVisibility(View.VISIBLE);
            }
        }

        if (stepType == StepType.StopBoard) {
            // Pushes the departures button to the end edge for boarding steps. bindFeedback adds
            // ALIGN_PARENT_START to the same layout params for the feedback row.
            RelativeLayout.LayoutParams hostLayoutParams = (RelativeLayout.LayoutParams) departuresButtonContainer.getLayoutParams();
            hostLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            departuresButtonContainer.setLayoutParams(hostLayoutParams);
            // Converts 10 dp to pixels, rounding to nearest. With density 2.0, 10 × 2.0 + 0.5 =
            // 20.5 is cast to 20 px; with density 1.5 it gives 15 px.
            int paddingPx = (int) (10F * itemView.getContext().getResources().getDisplayMetrics().density + 0.5f);
            departuresButtonContainer.setPadding(0, paddingPx, 0, paddingPx);
            departuresContainer.setVisibility(View.VISIBLE);
            Line line = ((TransitItem) step).getLine();
            int accentColor = LineColours.getLineAccentColor(itemView.getContext(), line);
            int darkAccentColor = LineColours.getLineDarkAccentColor(itemView.getContext(), line);
            int textColor = LineColours.getLineTextColor(itemView.getContext(), line);

            // The journey line pieces use the darker accent, while the departures button below
            // uses the normal accent.
            journeyLineTop.setColorFilter(darkAccentColor);
            journeyLineBottom.setColorFilter(darkAccentColor);
            journeyLineConnection.setBackgroundColor(darkAccentColor);

            journeyLine.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the placeholder's space, so the content stays
            // aligned beside the journey line.
            placeholderSpacing.setVisibility(View.INVISIBLE);

            StateListDrawable background = DrawableUtils.createColorStateDrawable(accentColor);
            departuresButton.setBackground(background);
            departuresButton.setTextColor(textColor);
            // The stop is read from the step when the button is clicked. The click logs the event
            // through both analytics helpers, then opens the departure board for the stop's URL
            // and common name.
            departuresButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Stop stop = ((TransitItem) step).getStop();
                    AnalyticsEvents.logStopDeparturesPressed(itemView.getContext(), stop);
                    LegacyAnalyticsEvents.trackDeparturesSelected(stop.getCommonName(), stop.getUrl(), "JourneyPlannerPlanListFragment", v.getContext());
                    Intent intent = StopDepartureBoardActivity.newIntent(v.getContext(), stop.getUrl(), stop.getCommonName());
                    v.getContext().startActivity(intent);
                }
            });
        } else {
            // Steps other than boarding hide the departures area and drop the placeholder spacing
            // entirely.
            departuresContainer.setVisibility(View.GONE);
            placeholderSpacing.setVisibility(View.GONE);
        }

        // Set on every bind because the same button shows the feedback label in bindFeedback.
        departuresButton.setText(itemView.getContext().getString(R.string.journey_plan_departures));

        // Only the last plan step, just above the environment footer, shows the shadow.
        if (isBeforeEnvironment) {
            shadowView.setVisibility(View.VISIBLE);
        } else {

            shadowView.setVisibility(View.GONE);
        }
    }

    /**
     * Treats getStepKind as a drawable resource id, with -1 meaning keep the current image. Any
     * StepType without a case below leaves the icon's visibility and the bottom padding unchanged.
     */
    private void bindIcon(PlanStep step) {
        int stepKind = step.getStepKind();
        if (stepKind != -1) {
            visitIcon.setImageResource(stepKind);
        }

        switch (step.getType()) {
            case Walk:
            case StopBoard:
            case LeaveAt:
                // Displays the big icon for walking, LeaveAt and Stop boarding.
                visitIcon.setVisibility(View.VISIBLE);
                bottomPadding.setVisibility(View.GONE);
                break;
            case StopGetOff:
                // The bus stop after boarding
                visitIcon.setVisibility(View.INVISIBLE);
                bottomPadding.setVisibility(View.GONE);
                break;
            case Destination:
                // Displays the destination icon with the bottom padding.
                visitIcon.setVisibility(View.VISIBLE);
                bottomPadding.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Turns the row into the feedback prompt. The step list and responseLink are captured, and the
     * feedback text is built from them only when the button is tapped.
     */
    void bindFeedback(final Activity activity, final String responseLink, final List<PlanStep> currentList) {
        visitIcon.setVisibility(View.VISIBLE);
        visitIcon.setImageResource(R.drawable.ic_nav_feedback);
        bottomPadding.setVisibility(View.VISIBLE);

        journeyLine.setVisibility(View.GONE);
        // Hides the journey line but keeps the placeholder's space, so the prompt text lines up
        // with the step rows.
        placeholderSpacing.setVisibility(View.INVISIBLE);

        lineTitle.setVisibility(View.GONE);
        instruction2Text.setVisibility(View.GONE);
        instructionText.setText(itemView.getContext().getString(R.string.feedback_prompt_journey_planner));

        // Moves the button to the start edge and removes the vertical padding that bind adds for
        // boarding steps.
        RelativeLayout.LayoutParams hostLayoutParams = (RelativeLayout.LayoutParams) departuresButtonContainer.getLayoutParams();
        hostLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        departuresButtonContainer.setLayoutParams(hostLayoutParams);
        departuresButtonContainer.setPadding(0, 0, 0, 0);
        departuresContainer.setVisibility(View.VISIBLE);

        departuresButton.setText(itemView.getContext().getString(R.string.feedback_button_text));
        departuresButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEvents.logFeedbackPressed(v.getContext());
                LegacyAnalyticsEvents.trackInlineFeedbackPromptTapped("JourneyPlannerPlanListFragment", v.getContext());
                // Sends the built feedback text, tagged with the screen name, through
                // ReferralTracker using the activity's Application.
                ReferralTracker.sendReferral(activity.getApplication(), "JourneyPlannerPlanListFragment", PlanStepFactory.buildFeedbackText(v.getContext(), currentList, responseLink));
            }
        });

        // The feedback row always shows the shadow.
        shadowView.setVisibility(View.VISIBLE);
    }
}
