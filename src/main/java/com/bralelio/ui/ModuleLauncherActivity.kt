package com.bralelio.ui

import android.app.Activity
import android.os.Bundle
import com.bralelio.injection.AppConfig

/**
 * Launch the top-most visible module.
 * This is based on the priority supplied during module creation
 */
abstract class ModuleLauncherActivity : Activity() {

    abstract fun initialize()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as? BaseApplication)?.let {
            initialize()
            // Launching finishes this activity, so with no visible module the launcher simply
            // stays open.
            selectStartModule()?.let(this::launchModule)
            it.setupShortcuts()
        } ?: throw IllegalStateException("Application must implement ${BaseApplication::class.java.name}")
    }

    /**
     * Lowest priority value wins among visible modules with a launch intent; an empty list throws,
     * while a non-empty list with no such module yields null.
     */
    private fun selectStartModule(): Module? {
        val modules = AppConfig.factory.getInstance().releaseItems
        if (modules.size == 0) {
            throw IllegalStateException("App needs at least one module!")
        }
        return modules
                .filter { it.isVisible() && it.getLaunchIntent() != null }
                .minByOrNull { it.priority }
    }

    private fun launchModule(module: Module) {
        startActivity(module.getLaunchIntent())
        finish()
    }

}
