/*
 * Dagger-style factory that builds ExploreHelpPrompt instances, taking the preferences object from
 * its provider on every build and assigning it through ExploreHelpPromptInjector.
 */
package com.bralelio.moose.mooseui.features.explore.marker;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ExploreHelpPromptFactory implements Factory {
    private Provider<com.bralelio.moose.mooseui.utils.PromptPreferences> mapControllerProvider;

    public ExploreHelpPromptFactory(Provider<com.bralelio.moose.mooseui.utils.PromptPreferences> mapControllerProvider) {
        this.mapControllerProvider = mapControllerProvider;
    }

    @Override
    public Object get() {
        return createPrompt();
    }

    public ExploreHelpPrompt createPrompt() {
        final ExploreHelpPrompt prompt = new ExploreHelpPrompt();

        ExploreHelpPromptInjector.injectMapController(prompt, mapControllerProvider.get());
        return prompt;
    }

    /**
     * Returns a prompt with no preferences assigned, so mapController stays null unless set later.
     */
    public static ExploreHelpPrompt create() {
        return new ExploreHelpPrompt();
    }
}
