/*
 * Supplies the map screen's pager: one page per plan step, followed by a single feedback page.
 * Every page is inflated fresh in instantiateItem, and getItemPosition always returns
 * POSITION_NONE, so after setPlans calls notifyDataSetChanged, ViewPager rebuilds all its pages
 * rather than keeping stale ones. Board-the-bus pages show a line-coloured departures button that
 * opens the stop's departure board. The feedback page reuses that button to log analytics and send
 * a referral whose text is built from the current steps and responseLink.
 */
package com.bralelio.moose.mooseui.features.journeyplanner.singleplan.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.viewpager.widget.PagerAdapter;

import com.bralelio.analytics.AnalyticsTracker;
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
import com.bralelio.moose.mooseui.utils.AnalyticsEvents;
import com.bralelio.moose.mooseui.utils.LegacyAnalyticsEvents;
import com.bralelio.moose.mooseui.utils.LineColours;
import com.bralelio.util.DrawableUtils;

import java.util.ArrayList;
import java.util.List;

class JourneyPlanStepAdapter extends PagerAdapter {
    /**
     * Kept so the feedback click can reach the Application for ReferralTracker.
     */
    private Activity activity;

    private final LayoutInflater inflater;
    /**
     * Starts empty, so before setPlans is called getCount is 1 and only the feedback page is
     * shown.
     */
    private List<PlanStep> plans = new ArrayList<>();
    /**
     * Null until setResponseLink is called. It is stored without notifyDataSetChanged, because it
     * is only read when the feedback button is clicked.
     */
    private String responseLink;

    JourneyPlanStepAdapter(Activity activity) {
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
    }

    void setPlans(List<PlanStep> plans) {
        this.plans = plans;
        notifyDataSetChanged();
    }

    public void setResponseLink(String responseLink) {
        this.responseLink = responseLink;
    }

    @Override
    public int getCount() {
        // For example, 3 steps give 4 pages: positions 0 to 2 are steps and position 3 is the
        // feedback page.
        return plans.size() + 1; // Add one for the feedback link
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = inflater.inflate(R.layout.journey_planner_map_plan_step, container, false);

        final TextView instructions = v.findViewById(R.id.journey_planner_instructions);
        final TextView journeyPlannerInstructionLineText = v.findViewById(R.id.journey_planner_instruction_line_title);
        final TextView journeyPlannerInstructions2 = v.findViewById(R.id.journey_planner_instructions2);
        TextView mapDistanceOrTime = v.findViewById(R.id.journey_planner_map_distance_or_time);
        Button departuresButton = v.findViewById(R.id.journey_planner_departures);
        View spacer = v.findViewById(R.id.spacer);

        // The feedback page hides the distance, line badge and second instruction line, and reuses
        // the departures button as the feedback button.
        if (position == plans.size()) {
            mapDistanceOrTime.setVisibility(View.GONE);
            journeyPlannerInstructionLineText.setVisibility(View.GONE);
            journeyPlannerInstructions2.setVisibility(View.GONE);
            departuresButton.setVisibility(View.VISIBLE);
            spacer.setVisibility(View.VISIBLE);
            departuresButton.setText(v.getContext().getString(R.string.feedback_button_text));
            // Step pages reset the gravity to START explicitly in the other branch.
            instructions.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            instructions.setText(R.string.feedback_prompt_journey_planner);
            departuresButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AnalyticsTracker.logInlineButtonPress(view.getContext());
                    LegacyAnalyticsEvents.trackInlineFeedbackPromptTapped("JourneyPlannerPlanMapFragment", view.getContext());
                    // The feedback text is built when the button is clicked, from the adapter's
                    // plans at that moment, so it reflects the latest setPlans.
                    ReferralTracker.sendReferral(activity.getApplication(), "JourneyPlannerPlanMapFragment", PlanStepFactory.buildFeedbackText(view.getContext(), plans, responseLink));
                }
            });
        } else {
            final PlanStep step = plans.get(position);
            instructions.setGravity(Gravity.START);
            // The subtitle row is shown on every step page, unlike the feedback page.
            mapDistanceOrTime.setText(step.getSubtitle());
            mapDistanceOrTime.setVisibility(View.VISIBLE);
            // Only StopBoard steps get a departures button. Its background and text colours come
            // from the step's line, so the button matches that line's colours.
            if (step.getType() == StepType.StopBoard) {
                departuresButton.setVisibility(View.VISIBLE);
                spacer.setVisibility(View.VISIBLE);
                departuresButton.setText(v.getContext().getString(R.string.journey_plan_departures));

                Line line = ((TransitItem) step).getLine();
                @ColorInt int lineColor = LineColours.getLineAccentColor(v.getContext(), line);
                @ColorInt int textColor = LineColours.getLineTextColor(v.getContext(), line);
                departuresButton.setBackground(DrawableUtils.createColorStateDrawable(lineColor));
                departuresButton.setTextColor(textColor);

                departuresButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The stop is read from the captured step when the button is clicked, not
                        // when the page is built.
                        Stop stop = ((TransitItem) step).getStop();
                        AnalyticsEvents.logStopDeparturesPressed(v.getContext(), stop);
                        LegacyAnalyticsEvents.trackDeparturesSelected(
                                stop.getCommonName(),
                                stop.getUrl(),
                                "JourneyPlannerPlanMapFragment",
                                view.getContext());
                        // Opens the departure board for the boarding stop, identified by its url
                        // and common name.
                        Intent intent = StopDepartureBoardActivity.newIntent(
                                view.getContext(), stop.getUrl(), stop.getCommonName()
                        );
                        view.getContext().startActivity(intent);
                    }
                });
            } else {
                departuresButton.setVisibility(View.GONE);
                spacer.setVisibility(View.GONE);
            }

            // The styled two-line board layout needs both a StopBoard step and the feature flag;
            // otherwise every step shows its plain getText.
            if (step.getType() == StepType.StopBoard && AppModule.getInstance().isStyledPlanStepsEnabled()) {
                TransitItem transitItem = (TransitItem) step;
                Stop boardingStop = transitItem.getStop();
                Resources resources = v.getResources();
                instructions.setText(resources.getString(R.string.journey_planner_plan_board_bus_board));

                CharSequence fromString = resources
                        .getString(R.string.journey_planner_plan_board_bus_at,
                                boardingStop.getCommonName());
                SpannableString s = new SpannableString(fromString);
                String commonName = boardingStop.getCommonName();
                // Bolds the stop name inside the formatted sentence. For example, if the sentence
                // is "from Market Street", start is 5 and end is 18.
                int start = s.toString().indexOf(commonName);
                int end = start + commonName.length();
                s.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                journeyPlannerInstructions2.setText(s);

                Line line = transitItem.getLine();

                @ColorInt int lineColor = LineColours.getLineAccentColor(v.getContext(), line);
                @ColorInt int textColor = LineColours.getLineTextColor(v.getContext(), line);
                // The line title is shown as a badge on a rhombus tinted with the line's accent
                // colour.
                journeyPlannerInstructionLineText.setBackground(
                        DrawableUtils.getTintedDrawable(
                                v.getContext(), R.drawable.rhombus, lineColor));
                journeyPlannerInstructionLineText.setTextColor(textColor);
                journeyPlannerInstructionLineText.setText(line.getLineTitle());
                journeyPlannerInstructionLineText.setVisibility(View.VISIBLE);
                journeyPlannerInstructions2.setVisibility(View.VISIBLE);
            } else {
                instructions.setText(step.getText());
                journeyPlannerInstructionLineText.setVisibility(View.GONE);
                journeyPlannerInstructions2.setVisibility(View.GONE);
            }
        }

        // The page must be added to the container and the same view returned, because
        // isViewFromObject compares them by identity.
        container.addView(v);

        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the root view returned by instantiateItem, cast to RelativeLayout before
        // removal.
        container.removeView((RelativeLayout) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every page as changed, so each notifyDataSetChanged destroys and re-instantiates
        // all pages, including the feedback page.
        return POSITION_NONE;
    }

}
