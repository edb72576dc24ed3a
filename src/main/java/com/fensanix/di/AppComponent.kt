/*
 * Dagger root component, with Singleton scope, that puts together the listed modules. It exposes
 * feature components, UI modules, config maps and injection points for the application and the
 * launch activity. The Builder must be given a Context, bound as an instance. It also accepts
 * ready-made ApiModule, ConfigModule and UserModule instances, so subclasses such as AppApiModule
 * and AppConfigModule can replace the base modules. Any module not supplied is created by Dagger
 * itself where it can construct it.
 */
package com.fensanix.di

import android.content.Context
import com.fensanix.BaseOperatorApplication
import com.fensanix.LaunchActivity
import com.fensanix.api.di.ApiModule
import com.fensanix.config.api.ConfigApiKey
import com.fensanix.config.api.ConfigFeatureKey
import com.fensanix.config.api.ConfigModuleKey
import com.fensanix.config.di.ConfigModule
import com.fensanix.events.di.EventsModule
import com.fensanix.features.about.di.AboutComponent
import com.fensanix.features.about.di.AboutUiModule
import com.fensanix.features.demo.di.DemoUiModule
import com.fensanix.features.fcm.di.PushNotificationComponent
import com.fensanix.features.fcm.di.PushNotificationUiModule
import com.fensanix.features.licence.di.LicenceComponent
import com.fensanix.features.licence.di.LicenceUiModule
import com.fensanix.features.offboarding.di.DecommissionedUiModule
import com.fensanix.features.update.di.UpdateUiModule
import com.fensanix.features.whatsnew.di.WhatsNewComponent
import com.fensanix.features.whatsnew.di.WhatsNewUiModule
import com.fensanix.framework.di.AboutItems
import com.fensanix.framework.ui.AboutItem
import com.fensanix.mapping.api.preference.OperatorPreferences
import com.fensanix.mapping.di.MappingModule
import com.fensanix.moose.di.MooseModule
import com.fensanix.puffin.di.PuffinModule
import com.fensanix.user.di.UserModule
import dagger.BindsInstance
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(
    modules = [
        MappingModule::class,
        ApiModule::class,
        ConfigModule::class,
        MooseModule::class,
        PuffinModule::class,
        UserModule::class,
        EventsModule::class,
        AppModule::class,
        WorkerModule::class,
    ]
)
interface AppComponent {
    fun aboutComponent(): AboutComponent
    fun aboutUiModule(): AboutUiModule
    fun appUiModule(): AppUiModule
    fun decommissionedUiModule(): DecommissionedUiModule
    fun demoUiModule(): DemoUiModule
    fun licenceComponent(): LicenceComponent
    fun licenceUiModule(): LicenceUiModule
    fun updateUiModule(): UpdateUiModule
    fun whatsNewComponent(): WhatsNewComponent
    fun whatsNewUiModule(): WhatsNewUiModule
    fun pushNotificationComponent(): PushNotificationComponent
    fun pushNotificationUiModule(): PushNotificationUiModule

    /**
     * The AboutItems qualifier picks which ArrayList<AboutItem> binding this returns.
     */
    @AboutItems
    fun aboutItems(): ArrayList<AboutItem>
    fun operatorPrefs(): OperatorPreferences

    /**
     * Config values keyed by enum. Callers compare feature and module entries with == true, so a
     * missing key counts as disabled.
     */
    fun apis(): Map<ConfigApiKey, String>
    fun features(): Map<ConfigFeatureKey, Boolean>
    fun modules(): Map<ConfigModuleKey, Boolean>

    fun inject(app: BaseOperatorApplication)
    fun inject(activity: LaunchActivity)

    @Component.Builder
    interface Builder {
        // The generated builder's build() throws IllegalStateException if this instance was not
        // provided.
        @BindsInstance fun context(context: Context): Builder
        fun api(api: ApiModule): Builder
        fun config(config: ConfigModule): Builder
        fun user(userModule: UserModule): Builder
        fun build(): AppComponent
    }
}
