/*
 * Provides a base fragment whose lifecycle calls fixed hooks that subclasses override. Attaching
 * runs the injector, and creation hands either the fragment arguments or the saved state to
 * bindArguments. View creation runs viewBinder and returns the binding's root. onViewCreated then
 * calls bindUi, bindVm and trackPage in that order, and calls bindInsets only when the binding's
 * hash changed across viewBinder.
 */
package com.fensanix.framework.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.fensanix.framework.util.applyInsets
import com.fensanix.framework.util.tracking.Tracker

/**
 * Base class for all fragments in the app. Handles life-cycle methods to
 * reduce boilerplate and provide convenience methods / attributes.
 */
open class BaseFragment : Fragment() {

    open val binding: ViewBinding? = null
    private var currentViewHash: Int = 0
    open val insetPaddingViews: Map<Int, List<View>> get() = emptyMap()
    open val insetMarginViews: Map<Int, List<View>> get() = emptyMap()
    private var isNewView = true

    open var viewBinder: (inflater: LayoutInflater, container: ViewGroup?) -> ViewBinding? =
        { _, _ -> null }

    open fun inflate(): ViewBinding? = null

    open val injector: (Context) -> Unit = {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        injector(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Any exception while reading binding counts as hash 0, so a binding that is not yet
        // available is compared as 0.
        currentViewHash = try { binding?.hashCode() ?: 0 } catch (e: Exception) { 0 }
        viewBinder(inflater, container)
        // The view only counts as new when the binding changed since the last view creation
        isNewView = binding?.hashCode() != currentViewHash
        // A null binding falls back to the default Fragment view, which subclasses may supply by
        // overriding onCreateView.
        return binding?.root ?: super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null bundle means a first creation, so the fragment arguments are used; on re-creation
        // the saved bundle is passed instead, so bindArguments must read the same keys from both.
        if (savedInstanceState == null) {
            bindArguments(arguments)
        }
        else {
            bindArguments(savedInstanceState)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindUi()
        bindVm()
        trackPage()
        // Insets are skipped when the binding is unchanged, so margins and padding are not added a
        // second time to views that already got them.
        if (isNewView) {
            bindInsets()
        }
    }

    open fun bindArguments(args: Bundle?) {}

    open fun bindUi() {}

    open fun bindVm() {}

    open fun trackPage() {
        Tracker.currentPage(this)
    }

    open fun bindInsets() {
        insetPaddingViews.applyInsets(padding = true)
        insetMarginViews.applyInsets(margin = true)
    }

    open fun unbindUi() {}

    /** The activity's snackbar container. */
    val snackbar: View
        /**
         * The JVM name keeps this getter's signature from clashing with the explicit getSnackbar
         * function.
         */
        @JvmName("snackbarView") get() = getSnackbar()

    fun getSnackbar(): View {
        // Throws if the fragment has no host activity or the host is not a BaseActivity.
        return (activity as BaseActivity).snackbar
    }
}
