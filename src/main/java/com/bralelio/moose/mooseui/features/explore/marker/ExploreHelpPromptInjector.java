/*
 * Assigns the preferences object to a prompt's public mapController field on behalf of the
 * factory.
 */
package com.bralelio.moose.mooseui.features.explore.marker;

public final class ExploreHelpPromptInjector {
    public static void injectMapController(ExploreHelpPrompt prompt,
                                           com.bralelio.moose.mooseui.utils.PromptPreferences mapController) {
        prompt.mapController = mapController;
    }
}
