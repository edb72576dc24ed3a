/*
 * Builds the MappingComponent. A caller gets a Builder from builder(), must supply a Context, and
 * then calls build(), which wires the providers inside MappingComponentImpl. The Context is
 * wrapped as a constant provider and passed to OperatorPreferences_Factory. That factory is
 * wrapped in DoubleCheck, so operatorPrefs() returns the same OperatorPreferences for the life of
 * one component.
 */
package com.fensanix.mapping.di;

import android.content.Context;

import com.fensanix.mapping.api.preference.OperatorPreferences;
import com.fensanix.mapping.api.preference.OperatorPreferences_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class DaggerMappingComponent {
    // The constructor is private, so the component can only be reached through builder().
    private DaggerMappingComponent() {
    }

    public static MappingComponent.Builder builder() {
        return new Builder();
    }

    private static final class Builder implements MappingComponent.Builder {
        private Context context;

        @Override
        public Builder context(Context context) {
            // A null Context is rejected here, when it is passed in, rather than later at build
            // time.
            this.context = Preconditions.checkNotNull(context);
            return this;
        }

        @Deprecated
        @Override
        public Builder mappingModule(MappingModule mappingModule) {
            Preconditions.checkNotNull(mappingModule);
            return this;
        }

        @Override
        public MappingComponent build() {
            // If context() was never called, this throws and names Context as the missing
            // requirement.
            Preconditions.checkBuilderRequirement(context, Context.class);
            return new MappingComponentImpl(context);
        }
    }

    private static final class MappingComponentImpl implements MappingComponent {
        private final MappingComponentImpl mappingComponentImpl = this;

        private Provider<Context> contextProvider;

        private Provider<OperatorPreferences> operatorPreferencesProvider;

        private MappingComponentImpl(Context context) {
            initialize(context);
        }

        @SuppressWarnings("unused")
        private void initialize(final Context context) {
            this.contextProvider = InstanceFactory.create(context);
            // DoubleCheck creates OperatorPreferences on the first get() and returns that same
            // instance on every later call.
            this.operatorPreferencesProvider = DoubleCheck.provider(OperatorPreferences_Factory.create
                    (contextProvider));
        }

        @Override
        public OperatorPreferences operatorPrefs() {
            return operatorPreferencesProvider.get();
        }
    }
}
