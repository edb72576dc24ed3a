/*
 * Shows a full-screen dialog where the user picks favourite lines from a filterable list, and
 * reports each toggle and the dismissal through callbacks. newInstance stores the offered lines
 * and the favourites before the view exists, and onViewCreated connects the adapter and first
 * hands it both lists. When a row is toggled, lineSelectionListener changes favouriteLines,
 * including related lines, then copies both lists back into the adapter and redraws it. Because
 * the adapter keeps its own copies, pushLinesToAdapter must run after every change here.
 */
package com.bralelio.moose.mooseui.features.explore.favouritelines

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.bralelio.moose.mooseapi.models.lines.Line
import com.bralelio.moose.mooseui.R
import com.bralelio.moose.mooseui.features.explore.favouritelines.adapter.FavouriteLinesAdapter
import com.bralelio.moose.mooseui.utils.deduplicate
import com.bralelio.ui.SimpleTextWatcher
import com.bralelio.util.hideKeyboard
import kotlinx.android.synthetic.main.dialog_favourite_lines.*

class FavouriteLinesDialog : DialogFragment() {

    private val adapter = FavouriteLinesAdapter()

    // The lines offered for choosing; setSelectedLines swaps in a new list instead of changing
    // this one.
    private var selectedLines = ArrayList<Line>()

    // After newInstance this is the same ArrayList the caller passed, so adds and removes here
    // also change the caller's list.
    private var favouriteLines = ArrayList<Line>()

    // Selecting also adds related lines, and deselecting also removes them, so a line and its
    // related lines are favourited together.
    private val lineSelectionListener = { line: Line, selected: Boolean ->
        if (selected) {
            favouriteLines.add(line)

            // add any related lines to the favourites list
            line.relatedLines
                .mapNotNull { related ->
                    selectedLines.find {
                        it.resolveHref() == related.resolveHref()
                    }
                }
                .forEach { favouriteLines.add(it) }
        } else {
            // ArrayList.remove drops only the first element equal to line.
            favouriteLines.remove(line)

            // remove any related lines from the favourites list
            favouriteLines.removeAll {
                line.relatedLines.any { related ->
                    related.resolveHref() == it.resolveHref()
                }
            }
        }

        pushLinesToAdapter()

        adapter.notifyDataSetChanged()

        onLineToggled(line, selected)
    }

    // Called last, after the lists and adapter are already updated.
    var onLineToggled: (Line, Boolean) -> Unit = { _, _ -> }

    var onDismissCallback: () -> Unit = {}

    private fun setSelectedLines(lines: ArrayList<Line>) {
        selectedLines = ArrayList<Line>()
        // The result of deduplicate is copied into a fresh list, so later changes to the caller's
        // list don't reach selectedLines.
        selectedLines.addAll(lines.deduplicate())
    }

    private fun pushLinesToAdapter() {
        // The adapter copies both lists and does not redraw itself, so callers notify it
        // afterwards.
        adapter.setLines(selectedLines)
        adapter.setFavourites(favouriteLines)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_favourite_lines, container)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // context!! throws if the fragment is not attached.
        return Dialog(context!!).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)

            // Keeps the keyboard hidden on open and resizes the window when it appears.
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    override fun onStart() {
        super.onStart()
        // Set here rather than in onCreateDialog so the full-screen size applies once the dialog
        // is showing.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recycler.adapter = adapter

        recycler.layoutManager = LinearLayoutManager(context)

        recycler.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))

        done_button.setOnClickListener { dismiss() }

        // Filtering happens inside the adapter on each count and bind, so only the text and a
        // redraw are needed here.
        filter_text.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                adapter.filterText = s.toString()
                adapter.notifyDataSetChanged()
            }
        })

        adapter.lineToggleListener = lineSelectionListener

        (filter_text.parent as View).requestFocus()
        filter_text.hideKeyboard()

        // First hand-off of the data given to newInstance.
        pushLinesToAdapter()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissCallback()
    }

    companion object {

        @JvmStatic
        fun newInstance(lines: ArrayList<Line>, favourites: ArrayList<Line>) : FavouriteLinesDialog {
            // setSelectedLines copies lines, but favourites is kept by reference.
            return FavouriteLinesDialog()
                    .apply {
                        this.setSelectedLines(lines)
                        this.favouriteLines = favourites
                    }
        }
    }
}
