/*
 * Shows every line in a RecyclerView. onCreate injects the dependencies, builds the list and
 * starts one asynchronous fetch through linesService. The fetch's three callbacks fill the adapter
 * and drive the progress bar and the empty-view text through showState. onDestroy clears the
 * service.
 */
package com.bralelio.moose.mooseui.features.lines.all;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bralelio.feedback.state.FeedbackPromptStore;
import com.bralelio.moose.mooseapi.providers.LinesService;
import com.bralelio.moose.mooseui.R;
import com.bralelio.moose.mooseui.cache.DisruptionCache;
import com.bralelio.moose.mooseui.di.AppComponentHolder;
import com.bralelio.moose.mooseui.features.search.results.SearchResultsAdapter;
import com.bralelio.moose.mooseui.utils.AnalyticsEvents;
import com.bralelio.navigationdrawer.drawer.NavigationDrawerActivity;

import kotlin.Unit;

/**
 * The Timetables menu item: every line of the network, favourites first; a line opens its
 * timetable (LineActivity).
 */
public class LinesActivity extends NavigationDrawerActivity {
    /**
     * Public so the injector can assign them; they are null until the inject call in onCreate has
     * run, and loadLines depends on linesService being set by then.
     */
    public LinesService linesService;
    public FeedbackPromptStore feedbackPromptStore;
    public DisruptionCache disruptionCache;

    private SearchResultsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppComponentHolder.getInstance(getApplication()).getComponent().inject(this);
        setContentView(R.layout.activity_lines);
        setSupportActionBar(findViewById(R.id.default_toolbar));
        setTitle(R.string.activity_lines_menu_title);

        adapter = new SearchResultsAdapter(this, this, "LinesActivity", true);
        RecyclerView lines = findViewById(R.id.lines);
        lines.setLayoutManager(new LinearLayoutManager(this));
        lines.setAdapter(adapter);
        loadLines();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsEvents.trackActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        linesService.clear();
    }

    /**
     * The spinner shows first and every outcome hides it again. Success fills the adapter, the
     * two-argument callback shows the message it receives, and the no-argument callback shows the
     * generic network error.
     */
    private void loadLines() {
        showState(true, null);
        linesService.getLines(response -> {
            adapter.updateLines(response.getLines(), true, true, null, null, null, false);
            // An empty list still reaches the adapter, and the lines_empty text is shown in place
            // of a blank screen.
            showState(false, response.getLines().isEmpty() ? getString(R.string.lines_empty) : null);
            return Unit.INSTANCE;
        }, (message, code) -> {
            // The code argument is not used. A null message leaves the text view hidden, so only
            // the empty list remains.
            showState(false, message);
            return Unit.INSTANCE;
        }, () -> {
            showState(false, getString(R.string.generic_network_error));
            return Unit.INSTANCE;
        });
    }

    /**
     * Views are looked up on every call. showState(true, null) shows only the spinner, and
     * showState(false, "x") shows only the text "x".
     */
    private void showState(boolean loading, String message) {
        ProgressBar progress = findViewById(R.id.progress_bar);
        progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        TextView empty = findViewById(R.id.empty_view);
        empty.setText(message);
        empty.setVisibility(message == null ? View.GONE : View.VISIBLE);
    }
}
