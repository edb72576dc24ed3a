/*
 * Shows a full-screen dialog listing lines that the user can filter by text and mark as
 * favourites, and returns the final favourites when it closes. The companion factory seeds the
 * deduplicated lines and the favourites, and both lists survive recreation through the saved
 * instance state. onCreateDialog restores them and builds a rounded background, and onViewCreated
 * wires the adapter, the filter box and the window insets. Each toggle goes through
 * _favouriteCallback, which edits favourites, pushes both lists into the adapter with populate and
 * then forwards the change to favouriteCallback. onDismiss hands favourites to dismissListener.
 */
package com.fensanix.features.explore.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.fensanix.api.features.network.lines.Line
import com.fensanix.features.explore.ui.dialog.adapter.FavouriteLinesAdapter
import com.fensanix.framework.util.alpha
import com.fensanix.framework.util.asColorStateList
import com.fensanix.framework.util.dip
import com.fensanix.framework.util.hideKeyboard
import com.fensanix.framework.util.resolveColor
import com.fensanix.framework.view.TextWatcherWrapper
import com.fensanix.moose.R
import com.fensanix.moose.databinding.DialogFavouriteLinesBinding
import com.fensanix.moose.util.deduplicate
import com.google.android.material.shape.MaterialShapeDrawable

class FavouriteLinesDialogFragment : DialogFragment() {
    /**
     * Runs after every toggle, once the dialog's own favourites list has been updated; by default
     * it does nothing.
     */
    var favouriteCallback: (line: Line, isFavourite: Boolean) -> Unit = { _: Line, _: Boolean -> }
    /**
     * Receives the dialog's favourites list object itself when the dialog is dismissed.
     */
    var dismissListener: (favourites: ArrayList<Line>) -> Unit = { }

    private var _binding: DialogFavouriteLinesBinding? = null
    /**
     * Only usable between onCreateView and onDestroy; any use outside that span throws from the
     * non-null assertion.
     */
    private val binding get() = _binding!!

    private val linesAdapter = FavouriteLinesAdapter()

    private var lines = arrayListOf<Line>()

    private var favourites = arrayListOf<Line>()
    /**
     * Copies the deduplicated input into a new list, so the caller's list is not the one kept
     * here.
     */
    private fun setLines(value: ArrayList<Line>) {
        lines = ArrayList(value.deduplicate())
    }

    /**
     * Starts as a zero-inset wrapper and is rebuilt with padding each time window insets arrive.
     */
    private var background: InsetDrawable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_favourite_lines, container)
        _binding = DialogFavouriteLinesBinding.bind(view)
        return view
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Restores state only on recreation; fresh instances get their lists from newInstance, and
        // onSaveInstanceState writes both keys read here.
        if (savedInstanceState != null) {
            val lines = savedInstanceState.getParcelableArrayList<Line>("lines")!!
            setLines(lines)
            favourites = savedInstanceState.getParcelableArrayList("favourites")!!
        }

        return Dialog(requireContext()).apply {
            this.requestWindowFeature(Window.FEATURE_NO_TITLE)
            this.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

            // The shape takes the decor view's elevation below so that its elevation overlay
            // matches the window.
            val background = MaterialShapeDrawable(requireContext(), null, R.attr.materialAlertDialogTheme, 0)
            background.initializeElevationOverlay(this@FavouriteLinesDialogFragment.context)
            background.fillColor = resolveColor(R.attr.base1_primary, this@FavouriteLinesDialogFragment.context).asColorStateList()

            window!!.decorView.let(ViewCompat::getElevation).let(background::setElevation)
            background.setCornerSize(4f.dip(requireContext()))

            this@FavouriteLinesDialogFragment.background = InsetDrawable(background, 0)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelableArrayList("lines", lines)
        outState.putParcelableArrayList("favourites", favourites)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setBackgroundDrawable(background)
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val padding = 12.dip(v.context)

            // Unwraps the inner shape drawable before wrapping it again, so repeated inset passes
            // don't nest insets. For example, with 12dp resolving to 36px and a 24px top system
            // inset, the top inset becomes 60px.
            background = background!!
                .drawable
                .let { InsetDrawable(it, padding, insets.systemWindowInsetTop + padding, padding, insets.systemWindowInsetBottom + padding) }
            dialog?.window?.setBackgroundDrawable(background)

            // Passes the insets on to the view's default handling after the background is updated.
            ViewCompat.onApplyWindowInsets(view, insets)
        }

        binding.recycler.adapter = linesAdapter
        binding.recycler.layoutManager = LinearLayoutManager(context)
        binding.recycler.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))

        binding.doneButton.setOnClickListener {
            dismiss()
        }

        binding.filterText.imeOptions = EditorInfo.IME_ACTION_GO
        // Consumes only the GO action; any other action returns false and falls through to default
        // handling.
        binding.filterText.setOnEditorActionListener { _, action, _ ->
            when (action) {
                EditorInfo.IME_ACTION_GO -> {
                    // close keyboard on search
                    binding.filterText.hideKeyboard()
                    true
                }
                else -> false
            }
        }
        binding.filterText.addTextChangedListener(object : TextWatcherWrapper() {
            override fun afterTextChanged(s: Editable) {
                // Each edit sets the adapter's filter and redraws the whole list; the clear button
                // shows only for non-blank text.
                linesAdapter.filter = s.toString()
                linesAdapter.notifyDataSetChanged()

                binding.actionClear.isVisible = s.toString().isNotBlank()
            }
        })
        binding.actionClear.setOnClickListener {
            // Clearing the text fires afterTextChanged, which resets the filter and hides this
            // button.
            binding.filterText.text = null
        }

        // Routes adapter toggles through the dialog's own callback so favourites is updated before
        // the caller hears of the change.
        linesAdapter.favouriteCallback = _favouriteCallback

        // clear focus from the text filter thing so that the keyboard doesn't immediately open
        (binding.filterText.parent as View).requestFocus()
        binding.filterText.setHintTextColor(resolveColor(R.attr.text_brand_primary, requireContext()).alpha(175))

        binding.filterText.hideKeyboard()

        populate()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Hands over favourites after the framework's own dismiss handling.
        dismissListener.invoke(favourites)
    }

    /**
     * Favouriting a line also adds every entry of lines whose href matches one of its linked
     * lines, and unfavouriting removes the line and any favourite with a matching linked href. For
     * example, favouriting A, which links B and C where only B is in lines, adds A and B.
     */
    private val _favouriteCallback: (line: Line, isFavourite: Boolean) -> Unit =
        { line: Line, isFavourite: Boolean ->
            if (isFavourite) {
                favourites.add(line)
                line.links.lines.forEach { l -> lines.firstOrNull { f -> f.href == l.href }?.let { favourites.add(it) } }
            } else {
                favourites.removeAll { f -> f == line }
                favourites.removeAll { f -> line.links.lines.any { l -> l.href == f.href } }
            }
            populate()
            linesAdapter.notifyDataSetChanged()
            favouriteCallback(line, isFavourite)
        }

    /**
     * Gives the adapter the same list objects, so it sees later edits to them after
     * notifyDataSetChanged.
     */
    private fun populate() {
        linesAdapter.items = lines
        linesAdapter.favourites = favourites
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    companion object {
        @JvmStatic
        fun newInstance(lines: ArrayList<Line>, favourites: ArrayList<Line>) = FavouriteLinesDialogFragment().apply {
            setLines(lines)
            this.favourites = favourites
        }
    }
}
