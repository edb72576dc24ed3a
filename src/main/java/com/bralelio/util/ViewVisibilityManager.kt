package com.bralelio.util

import android.content.Context
import android.view.View

/**
 * Provides a simple mechanism for manipulating the visibilities of
 * groups of views. Views can be added to groups, and their visibilities can be
 * enforced or restored. Groups can also have conditions attached
 * to them which will show them if the condition evaluates to true.
 */

class ViewVisibilityManager(private val context: Context) {

    /**
     * A map of group IDs to its associated set of views
     */

    private val views = HashMap<Int, ArrayList<View>>()


    /**
     * A map of view group IDs to a condition (a function which returns a boolean)
     * which determines if the group will be shown
     */

    private val visibilityConditions = HashMap<Int, () -> Boolean>()


    /**
     * A map of group IDs to a list of visibility constants, captured when the views
     * were added to the group. This allows us to restore visibilities for a group.
     */

    private val savedVisibilities = HashMap<Int, List<Int>>()

    /**
     * These two ids are reserved: showGroup treats -1 and 0 specially, so a group added under
     * either id can never be shown on its own.
     */
    companion object {

        /// The groupId "all" represents all groups managed by this class.
        const val all = -1


        /// The groupId "restored" refers to the visibilities the views had
        /// when they were added to their groups.

        const val restored = 0


    }



    /**
     * Clears all views in all groups
     */

    fun clear() {
        views.clear()
        savedVisibilities.clear()
    }


    /**
     * Adds views to a group. For instance, adding loading views to show while an activity
     * is loading.
     *
     * @param groupId the group to which these views belong.
     * @param views the views to add.
     * @param conditionFn an optional condition which decides if the group is shown.
     */

    @JvmOverloads @JvmName("addViewStateViewsWithQuery")
    fun addViewStateViews(groupId: Int, views: ArrayList<View>, conditionFn: (() -> Boolean)? = null) {
        // Replaces any views already stored under this id, and the saved visibilities below are
        // captured again for the new list.
        this.views[groupId] = views

        // A null condition leaves any condition set earlier for this group in place.
        if (conditionFn != null) {
            visibilityConditions[groupId] = conditionFn
        }

        // Saved in the same order as the list, so restoreVisibilities can match them by index. For
        // example, [VISIBLE, GONE] restores view 0 to VISIBLE and view 1 to GONE.
        savedVisibilities[groupId] = views.map { view: View -> view.visibility }
    }


    /**
     * Restores the visibilities of the managed views to the state when they were added
     * to their groups.
     */

    fun restoreVisibilities() {
        // Groups with no saved entry are skipped.
        views.forEach { (groupId: Int, views: ArrayList<View>) ->
            savedVisibilities[groupId]?.let { visibilities: List<Int> ->
                views.forEachIndexed { index: Int, view: View ->
                    view.visibility = visibilities[index]
                }
            }
        }
    }


    /**
     * Shows or hides the groups based on their associated conditions.
     */

    fun applyConditions() {
        // A false condition changes nothing. Each true condition hides every other group, so when
        // several are true, the one visited last in HashMap order wins.
        visibilityConditions.forEach { (groupId: Int, isVisible: () -> Boolean) ->
            if (isVisible()) {
                showGroup(groupId)
            }
        }
    }


    /**
     * Manage the visibility for all groups owned by this class.
     * When the group is all, all views will be set to GONE.
     * When the group is "restored", all managed views
     * will be set to their saved visibilities, which represent the state when the views were first added to the group.
     * Otherwise, the group's views will be set to VISIBLE and all others set to GONE.
     * This can therefore be used to enforce hiding all other groups when a group is shown.
     *
     * @param groupId the identifier of the group
     */

    fun showGroup(groupId: Int) {
        when (groupId) {

            // Hide all managed views
            all -> {
                views.forEach { (_, views) ->
                    views.forEach { view ->
                        view.visibility = View.GONE
                    }
                }
            }


            // Restore visibilities
            restored -> {
                restoreVisibilities()
            }


            // Show the group, and hide all others
            else -> {
                // An unknown id returns before any view is touched, so the current visibilities
                // stay as they are.
                if (!views.containsKey(groupId)) {
                    return
                }

                // Every managed view is set, including those in groups that have no condition.
                views.forEach { (key, views) ->
                    views.forEachIndexed { _, view ->
                        if (groupId == key) {
                            view.visibility = View.VISIBLE
                        } else {
                            view.visibility = View.GONE
                        }
                    }
                }
            }

        }
    }

}
