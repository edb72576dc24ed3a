package com.bralelio.feedback.state

import android.content.Context
import com.bralelio.feedback.inline.FeedbackPromptPreferences

/** The feedback prompt preferences under the name the screens' components give them. */
class FeedbackPromptStore(context: Context) : FeedbackPromptPreferences(context)
