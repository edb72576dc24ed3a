/*
 * Shows transit lines from the lines service in a list, narrowed by search terms that arrive on
 * the event bus. Dependencies are injected on attach, and the list, its adapter and its
 * decorations are built once the view exists. Each resume registers with the bus, then either
 * fetches the lines or only refreshes the adapter, depending on the loaded flag and the day of the
 * last refresh. The fetch answers through three callbacks: success fills the adapter and swaps in
 * the empty view when needed, while errors and network-change requests are passed on as bus
 * events.
 */
package com.bralelio.moose.mooseui.features.search.results;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.bralelio.moose.mooseapi.models.lines.Line;
import com.bralelio.moose.mooseapi.models.lines.LinesResponse;
import com.bralelio.moose.mooseapi.providers.LinesService;
import com.bralelio.moose.mooseui.R;
import com.bralelio.moose.mooseui.di.AppComponentHolder;
import com.bralelio.moose.mooseui.features.search.events.ErrorEvent;
import com.bralelio.moose.mooseui.features.search.events.NetworkEvent;
import com.bralelio.moose.mooseui.features.search.events.SearchTermEvent;
import com.bralelio.moose.mooseui.features.search.results.holders.LineViewHolder;
import com.bralelio.ui.DividerItemDecoration;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.joda.time.LocalDate;

public class SearchLinesFragment extends Fragment {

     private static final String TAG = "c";

     /**
      * Public, together with bus, so that SearchLinesFragmentInjector can assign it from outside
      * the class.
      */
     public LinesService linesRepository;

     public Bus bus;
     private RecyclerView linesList;
    private TextView emptyView;
    private SearchResultsAdapter adapter;

     private String searchTerm;
     /**
      * True once a fetch has succeeded for the current adapter. It goes back to false when a new
      * view is built or a new day starts.
      */
     private boolean loaded = false;
     /**
      * Holds only a calendar day, so the check in onResume asks whether the day has changed, not
      * how much time has passed.
      */
     private LocalDate lastRefreshDate = new LocalDate();

     public static SearchLinesFragment newInstance() {
         SearchLinesFragment fragment = new SearchLinesFragment();

         return fragment;
     }

     @Override
     public void onAttach(Context context) {
         super.onAttach(context);

         // Injecting here sets linesRepository and bus before onResume, which needs both of them.
         AppComponentHolder.getInstance(getActivity().getApplication()).getComponent().inject(this);
     }

     @Override
     public View onCreateView(LayoutInflater inflater, ViewGroup container,
         Bundle savedInstanceState) {
         // Inflate the layout for this fragment
         View view = inflater.inflate(R.layout.fragment_search_lines, container, false);

         linesList = view.findViewById(R.id.lines);
        emptyView = view.findViewById(R.id.empty_view);

         return view;
     }

     @Override
     public void onViewCreated(View view, Bundle savedInstanceState) {
         super.onViewCreated(view, savedInstanceState);

         adapter = new SearchResultsAdapter(getContext(), getActivity(), "SearchActivity",
             true);
         // A new adapter holds no lines yet, so the next resume loads them again.
         loaded = false;

         // The two decorations added below split every line row's bottom edge between them. A
         // divider is drawn when the next row exists and is not of type 0 or 2, and a shadow is
         // drawn when the next row is type 0 or 2 or there is no next row. With 5 rows, row 4 gets
         // the shadow because 4 == 5 - 1.
         linesList.setAdapter(adapter);
         linesList.setItemAnimator(new DefaultItemAnimator());
         linesList.setLayoutManager(new LinearLayoutManager(getActivity()));
         for (int i = 0; i < linesList.getItemDecorationCount(); i++) {
             linesList.removeItemDecorationAt(0);
         }
         // Divider between consecutive lines, not before a view of type 0 or 2
         linesList.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL,
                 R.drawable.divider,
                 (position, holder, listAdapter) -> holder instanceof LineViewHolder &&
                         position + 1 < adapter.getItemCount() &&
                         adapter.getItemViewType(position + 1) != 0 &&
                         adapter.getItemViewType(position + 1) != 2));
         // Shadow after the last line of a group
         linesList.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL,
             R.drawable.list_shadow_top_separator,
             (position, holder, listAdapter) -> holder instanceof LineViewHolder &&
                     ((position + 1 < adapter.getItemCount() && (adapter.getItemViewType(position + 1) == 0 ||
                         adapter.getItemViewType(position + 1) == 2)) ||
                         position == adapter.getItemCount() - 1)));
     }

     @Override
     public void onResume() {
         super.onResume();

         // Paired with the unregister in onPause, so search-term events reach this fragment only
         // while it is resumed.
         bus.register(this);

         // If the last refresh was on an earlier day, the lines are fetched again even though they
         // are already loaded. For example, a refresh yesterday followed by a resume today resets
         // loaded.
         if (lastRefreshDate.isBefore(new LocalDate())) {
             lastRefreshDate = new LocalDate();
             loaded = false;
         }

         if (!loaded) {
             // Exactly one of the three callbacks decides what happens next. Only onLinesLoaded
             // sets loaded, so after an error the next resume tries again.
             linesRepository.getLines(onLinesLoaded, onLinesError, onNetworkChangeRequested);
         } else {
             // The lines are already loaded today, so the adapter is refreshed instead of fetching
             // them again.
             adapter.refresh();
         }
     }


     @Override
     public void onPause() {
         super.onPause();

         bus.unregister(this);
     }

    @Override
     public void onDestroy() {
         super.onDestroy();

         // Tied to the fragment's destruction rather than its view, so the service is cleared only
         // once the fragment itself is finished.
         linesRepository.clear();
     }

     /**
      * Success callback. It marks the data as loaded so that later resumes on the same day skip
      * the fetch. It returns null because the Kotlin function type expects Unit.
      */
     private final Function1<LinesResponse, Unit> onLinesLoaded = response -> {
         loaded = true;

         showLines(response.getLines());

         return null;
     };

      /**
       * The error code is ignored and only the message goes onto the bus. Because loaded is not
       * set, the lines are fetched again on the next resume.
       */
      private final Function2<String, Integer, Unit> onLinesError =
          (message, code) -> {
              bus.post(new ErrorEvent(message));

              return null;
          };

       /**
        * Unlike the other two callbacks, this one is public. It only posts a NetworkEvent for
        * other subscribers to handle.
        */
       public final Function0<Unit> onNetworkChangeRequested = () -> {
           bus.post(new NetworkEvent());
           return null;
       };

    @Subscribe
     public void onSearchTermChanged(SearchTermEvent event) {
         // The term is kept so that showLines can apply it again after a later fetch. Before any
         // event arrives, the term is null.
         searchTerm = event.getSearchTerm();

         adapter.filter(searchTerm);
     }

     private void showLines(List<Line> lines) {
         // Hands over the fetched lines with every other argument set to false or null.
         adapter.updateLines(lines, false, false, null, null, null, false);

         // An empty result hides the list and shows the empty view. Any other result does the
         // opposite.
         if (lines.size() > 0) {
             linesList.setVisibility(View.VISIBLE);
             emptyView.setVisibility(View.GONE);
         } else {
             linesList.setVisibility(View.GONE);
             emptyView.setVisibility(View.VISIBLE);
         }

         adapter.filter(searchTerm); // Need to filter again after updating lines
     }
 }
