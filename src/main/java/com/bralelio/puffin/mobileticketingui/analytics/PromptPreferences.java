/*
 * Keeps two widget prompt flags in a private preferences file. Both read as true until
 * dismissWidgetPrompts writes false to both in one edit, so the prompt and the add button are
 * hidden together.
 */
package com.bralelio.puffin.mobileticketingui.analytics;

import android.content.Context;
import android.content.SharedPreferences;

public class PromptPreferences {

  private final SharedPreferences prefs;

  public PromptPreferences(Context context) {
    this.prefs = context.getSharedPreferences("com.bralelio.puffin.mobileticketingui.prompts_preferences", Context.MODE_PRIVATE);
  }

  public boolean shouldShowTicketsWidgetPrompt() {
    // The default of true makes the prompt show when nothing has been stored yet.
    return prefs.getBoolean("SHOW_TICKETS_WIDGET_PROMPT", true);
  }

  public boolean shouldShowAddTicketsWidgetButton() {
    return prefs.getBoolean("SHOW_ADD_TICKETS_WIDGET_BUTTON", true);
  }

  public void dismissWidgetPrompts() {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean("SHOW_TICKETS_WIDGET_PROMPT", false);
    editor.putBoolean("SHOW_ADD_TICKETS_WIDGET_BUTTON", false);

    editor.apply();
  }
}
