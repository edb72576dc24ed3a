package com.torvira

import android.text.SpannableString
import com.bralelio.config.ConfigLoader
import com.bralelio.navigationdrawer.about.AboutItem

/**
 * About item showing the config version.
 * Clicking it dumps the whole config.
 */
class ConfigVersionItem : AboutItem(
        type = AboutItem.ItemType.Item,
        title = "Config version",
        description = SpannableString(ConfigLoader.getInstance().config.version.toString()),
        clickListener = ConfigDumpListener
)
