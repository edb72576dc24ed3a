@file:JvmName("BaseActivityKt")

package com.fensanix.framework.ui

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Throws if the fragment is detached or its host is not a BaseActivity.
 */
val BaseFragment.baseActivity : BaseActivity
	get() = requireActivity() as BaseActivity

val BottomSheetDialogFragment.baseActivity : BaseActivity
	get() = requireActivity() as BaseActivity
