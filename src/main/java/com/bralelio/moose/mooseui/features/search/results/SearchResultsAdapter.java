/*
 * Turns a flat list of lines into one RecyclerView list made of an optional network-change row, a
 * favourites title with the favourite lines, an all-lines title, the lines, and an optional
 * feedback prompt row placed part-way down. updateLines deduplicates the input, splits out
 * favourites through favouritesManager and resets every flag. filter narrows the visible lists by
 * text and hides both optional rows, and refresh reruns updateLines on the stored lines.
 * getItemViewType, getItemCount and onBindViewHolder each work out row positions from the same
 * sizes and flags, so a change to one of them must be mirrored in the others.
 */
package com.bralelio.moose.mooseui.features.search.results;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bralelio.feedback.prompt.FeedbackPromptViewHolder;
import com.bralelio.moose.mooseapi.models.lines.Line;
import com.bralelio.moose.mooseui.R;
import com.bralelio.moose.mooseui.cache.DisruptionCache;
import com.bralelio.moose.mooseui.di.AppComponentHolder;
import com.bralelio.moose.mooseui.di.AppModule;
import com.bralelio.moose.mooseui.features.favourites.database.FavouritesManager;
import com.bralelio.moose.mooseui.features.search.results.holders.LineViewHolder;
import com.bralelio.moose.mooseui.features.search.results.holders.NetworkChangeViewHolder;
import com.bralelio.moose.mooseui.features.search.results.holders.TitleViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class SearchResultsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Public so SearchResultsInjector can assign them; updateLines needs favouritesManager.
     */
    public DisruptionCache disruptionCache;
    public FavouritesManager favouritesManager;
    private final Context context;
    private final Activity activity;
    private final String source;
    /**
     * Display options handed to every LineViewHolder.bindLine; the last three are read once from
     * AppModule. showDescription also decides whether filter matches operator names.
     */
    private final boolean showTimes;
    private final boolean showDistance;
    private final boolean showDescription;
    private final boolean showOperator;
    /**
     * allLines holds the deduplicated input. When no filter is active the visible lists are the
     * same objects as nonFavouriteLines and favouriteLines; while filtering they are new filtered
     * lists.
     */
    private List<Line> allLines = new ArrayList<>();
    private List<Line> nonFavouriteLines = new ArrayList<>();
    private List<Line> visibleLines = new ArrayList<>();
    private List<Line> favouriteLines = new ArrayList<>();
    private List<Line> visibleFavourites = new ArrayList<>();
    /**
     * Stored lowercased with Locale.US; empty means no filter.
     */
    private String filterText = "";
    /**
     * Requested states of the prompt row and the network-change row, kept so filter can restore
     * the two effective flags once the text is cleared.
     */
    private boolean favouritesExpanded = false;
    /**
     * Effective flags: showAllHeader adds the feedback prompt row, and showFavouritesHeader adds
     * the network-change row at position 0.
     */
    private boolean showAllHeader = false;
    /**
     * Adapter position of the feedback prompt row, set in updateLines.
     */
    private int allHeaderPosition = 0;
    private boolean showFavouritesHeader = false;
    private boolean favouritesHeaderState = false;
    private boolean networkVisible = true;
    /**
     * filter, title, subtitle and networkVisible are only handed to the network-change row.
     */
    private NetworkChangeViewHolder.NetworkChangeAction filter;
    private String title;
    private String subtitle;

    public SearchResultsAdapter(final Context context, final Activity activity, final String source, final boolean showTimes) {
        // Injection runs first, so favouritesManager is set before any updateLines call.
        AppComponentHolder.getInstance(activity.getApplication()).getComponent().inject(this);
        this.context = context;
        this.activity = activity;
        this.source = source;
        this.showTimes = showTimes;
        this.showDistance = AppModule.getInstance().shouldShowDistance();
        this.showDescription = AppModule.getInstance().shouldShowDescription();
        this.showOperator = AppModule.getInstance().shouldShowOperator();
    }

    public void updateLines(final List<Line> availableLines,
                            final boolean favouritesExpanded,
                            final boolean favouritesHeaderState,
                            final NetworkChangeViewHolder.NetworkChangeAction filter,
                            final String title,
                            final String subtitle,
                            final boolean networkVisible) {
        // Deduplicating first means the favourite split and all counts use the reduced list.
        this.allLines = removeDuplicates(availableLines);
        this.nonFavouriteLines = new ArrayList<>();
        this.favouriteLines = new ArrayList<>();
        for (final Line line : allLines) {
            // A favourite goes into favouriteLines and, like every line, into nonFavouriteLines.
            if (favouritesManager.isFavouriteHref(line.resolveHref())) {
                favouriteLines.add(line);
            }
            nonFavouriteLines.add(line);
        }
        this.visibleLines = nonFavouriteLines;
        this.visibleFavourites = favouriteLines;
        // The prompt row goes past the favourites title, the favourites and the all-lines title
        // when favourites exist, then about half the lines further. Example: 3 favourites and 10
        // lines give 5 + 5 = 10; no favourites and 1 line give 0 + 1 = 1. filter does not
        // recompute it, so clearing the filter brings back the same position.
        allHeaderPosition = (visibleFavourites.size() > 0 ? visibleFavourites.size() + 2 : 0) + (visibleLines.size() > 1 ? visibleLines.size() / 2 : 1);
        this.favouritesExpanded = favouritesExpanded;
        showAllHeader = favouritesExpanded;
        this.favouritesHeaderState = favouritesHeaderState;
        showFavouritesHeader = favouritesHeaderState;
        this.filter = filter;
        this.title = title;
        this.subtitle = subtitle;
        this.networkVisible = networkVisible;
        notifyDataSetChanged();
    }

    /**
     * Keeps input order and the first occurrence, and also drops a line that an earlier kept line
     * lists among its related lines. Example: A (related B), B, C gives A, C; but B, A keeps both
     * unless B lists A.
     */
    private List<Line> removeDuplicates(final List<Line> allLines) {
        final List<Line> deduplicatedLines = new ArrayList<>();
        final Set<String> idLookup = new TreeSet<String>();
        for (final Line line : allLines) {
            // skip lines already seen directly or as a related line
            if (idLookup.contains(line.resolveHref())) {
                continue;
            }
            deduplicatedLines.add(line);
            // mark this line and its related lines as seen
            idLookup.add(line.resolveHref());
            for (final Line relatedLine : line.getRelatedLines()) {
                idLookup.add(relatedLine.resolveHref());
            }
        }
        return deduplicatedLines;
    }

    public void clear() {
        // Empty lists with both optional rows off make getItemCount return 0.
        updateLines(new ArrayList<Line>(), false, false, null, null, null, true);
    }

    public void refresh() {
        // Re-runs the split so favourite changes since the last update are picked up, keeping the
        // current header flags and filter text.
        final boolean filtering = !filterText.isEmpty();
        // While a filter is active the effective flags are forced false, so the stored requested
        // states are passed instead; otherwise the effective flags are kept, so a dismissed prompt
        // stays dismissed.
        updateLines(allLines, filtering ? favouritesExpanded : showAllHeader, filtering ? favouritesHeaderState : showFavouritesHeader, filter, title, subtitle, networkVisible);
        if (filtering) {
            // updateLines reset the visible lists to unfiltered, so the current filter is applied
            // again.
            filter(filterText);
        }
        notifyDataSetChanged();
    }

    public String getFilterText() {
        return filterText;
    }

    public void filter(final String filter) {
        // Null or empty text restores the unfiltered lists and the requested row states.
        if (filter == null || filter.isEmpty()) {
            filterText = "";
            showAllHeader = favouritesExpanded;
            showFavouritesHeader = favouritesHeaderState;
            visibleLines = nonFavouriteLines;
            visibleFavourites = favouriteLines;
        } else {
            // Stored lowercased, and passed on in this form to bindLine.
            filterText = filter.toLowerCase(Locale.US);
            visibleLines = new ArrayList<>();
            showAllHeader = false;
            showFavouritesHeader = false;
            for (final Line line : nonFavouriteLines) {
                // Matches on display title or description, or on operator name only when
                // showDescription is set; the favourites loop below uses the same test.
                if (line.buildDisplayTitle().toLowerCase(Locale.US).contains(filterText)
                        || (line.getLineDescription() != null
                        && line.getLineDescription().toLowerCase(Locale.US).contains(filterText))
                        || (showDescription
                        && line.getOperatorName() != null
                        && line.getOperatorName().toLowerCase(Locale.US).contains(filterText))) {
                    visibleLines.add(line);
                }
            }
            visibleFavourites = new ArrayList<>();
            for (final Line line : favouriteLines) {
                if (line.buildDisplayTitle().toLowerCase(Locale.US).contains(filterText)
                        || (line.getLineDescription() != null
                        && line.getLineDescription().toLowerCase(Locale.US).contains(filterText))
                        || (showDescription
                        && line.getOperatorName() != null
                        && line.getOperatorName().toLowerCase(Locale.US).contains(filterText))) {
                    visibleFavourites.add(line);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Types 0 and 2 share the title layout and types 1 and 3 the line layout; onBindViewHolder
        // supplies the text or line.
        switch (viewType) {
            case 0:
            case 2:
                final View titleView = LayoutInflater.from(context).inflate(R.layout.list_separator_title, parent, false);
                return new TitleViewHolder(titleView);
            case 1:
            case 3:
                final View lineView = LayoutInflater.from(context).inflate(R.layout.list_line_earlier, parent, false);
                return new LineViewHolder(lineView);
            case 4:
                final View feedbackView = LayoutInflater.from(context).inflate(R.layout.list_feedback, parent, false);
                // Dismissing the prompt clears showAllHeader, which removes its row; refresh keeps
                // that while no filter is active.
                return new FeedbackPromptViewHolder(feedbackView, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        showAllHeader = false;
                        notifyDataSetChanged();
                        return Unit.INSTANCE;
                    }
                });
            case 5:
                View networkChangeView = LayoutInflater.from(context).inflate(R.layout.list_lines_network_change, parent, false);
                return new NetworkChangeViewHolder(networkChangeView);
            default:
                // Any view type outside 0 to 5 throws.
                throw new IllegalStateException("Could not find view type" + viewType);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case 0:
                final TitleViewHolder favouritesViewTitle = (TitleViewHolder) holder;
                favouritesViewTitle.setTitle(context.getString(R.string.timetables_favourites_title));
                break;
            case 1:
                // Skips the favourites title and, when shown, the network-change row; with that
                // row, position 2 maps to favourite 0.
                final Line favouriteLine = visibleFavourites.get(position - 1 - (showFavouritesHeader ? 1 : 0));
                final LineViewHolder favouriteViewHolder = (LineViewHolder) holder;
                favouriteViewHolder.bindLine(this, favouriteLine, source, showTimes, filterText, showDistance, showDescription, showOperator);
                break;
            case 2:
                final TitleViewHolder allViewTitle = (TitleViewHolder) holder;
                allViewTitle.setTitle(context.getString(R.string.timetables_all_title));
                break;
            case 3:
                //How many header titles are there between us and the end of the favourites?
                int listPosition;
                if (visibleFavourites.size() > 0) {
                    //If we have favourites, there is a header at the top of the numnber of the favourites and a header imediately after them
                    listPosition = position - 2 - visibleFavourites.size();
                } else {
                    //If we have non-favourites, there is a header at the top of the non-favourites only if we have favourites too
                    listPosition = position - ((favouriteLines.size() > 0) ? 1 : 0);
                }
                //Skip the feedback prompt if it sits above this row
                if (showAllHeader && position >= allHeaderPosition) {
                    listPosition -= 1;
                }
                //Skip the network change row at the top
                if (showFavouritesHeader) {
                    listPosition -= 1;
                }
                // Example with 3 favourites, 10 lines and both optional rows: position 6 gives 6 -
                // 2 - 3 = 1, minus 1 for the network row = 0; position 11 gives 6, minus 1 for the
                // prompt at 10 and 1 for the network row = 4.
                final Line line = visibleLines.get(listPosition);
                final LineViewHolder lineViewHolder = (LineViewHolder) holder;
                lineViewHolder.bindLine(this, line, source, showTimes, filterText, showDistance, showDescription, showOperator);
                break;
            case 4:
                final FeedbackPromptViewHolder feedbackViewHolder = (FeedbackPromptViewHolder) holder;
                feedbackViewHolder.bind();
                break;
            case 5:
                final NetworkChangeViewHolder networkChangeViewHolder = (NetworkChangeViewHolder) holder;
                networkChangeViewHolder.bindNetworkChange(title, subtitle, filter, networkVisible);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemViewType(final int position) {
        if (showFavouritesHeader && position == 0) {
            return 5;
        }
        if (visibleFavourites.size() > 0) {
            if (position == (showFavouritesHeader ? 1 : 0)) {
                return 0;
            }
            if (position == (visibleFavourites.size() + 1 + (showFavouritesHeader ? 1 : 0))) {
                return 2;
            }
            if (position >= (showFavouritesHeader ? 1 : 0) + 1 && position - (showFavouritesHeader ? 1 : 0) <= visibleFavourites.size()) {
                return 1;
            }
        }
        // Reached when no favourite is visible, as when a filter hides them all; position 0 gets
        // here only when showFavouritesHeader is false.
        if (position == 0 && favouriteLines.size() > 0) {
            return 2;
        }
        if (!showAllHeader) {
            return 3;
        }
        if (position == allHeaderPosition) {
            // feedback prompt row
            return 4;
        }
        return 3;
    }

    @Override
    public int getItemCount() {
        // Must agree with getItemViewType; the extra 2 or 1 are the favourites and all-lines
        // titles. Example: 3 favourites, 10 lines and both optional rows give 10 + 3 + 2 + 2 = 17;
        // a filter that hides every favourite and leaves 4 lines gives 4 + 1 = 5.
        int headerCount = (showAllHeader ? 1 : 0) + (showFavouritesHeader ? 1 : 0);
        if (visibleFavourites.size() > 0) {
            if (visibleLines.size() > 0) {
                return visibleLines.size() + visibleFavourites.size() + 2 + headerCount;
            } else {
                return visibleFavourites.size() + 1 + headerCount;
            }
        } else {
            if (visibleLines.size() > 0) {
                return visibleLines.size() + (favouriteLines.size() > 0 ? 1 : 0) + headerCount;
            } else {
                // No line is visible, so only the optional rows can remain.
                return headerCount;
            }
        }
    }
}
