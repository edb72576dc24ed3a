/*
 * Binds the list_notification_list_prompt layout, a MaterialCardView root holding one
 * NoticePromptView, so list code can reach the prompt as a typed field. inflate creates the tree
 * and hands it to bind. bind performs the single lookup and throws a NullPointerException naming
 * notice_prompt if it is absent.
 */
package com.fensanix.notifications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.core_ui.view.NoticePromptView;
import com.fensanix.notifications.R;
import com.google.android.material.card.MaterialCardView;

public final class ListNotificationListPromptBinding implements ViewBinding {
  private final MaterialCardView rootView;

  public final NoticePromptView noticePrompt;

  private ListNotificationListPromptBinding(MaterialCardView rootView,
      NoticePromptView noticePrompt) {
    this.rootView = rootView;
    this.noticePrompt = noticePrompt;
  }

  @Override
  public MaterialCardView getRoot() {
    return rootView;
  }

  public static ListNotificationListPromptBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ListNotificationListPromptBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view afterwards keeps the parent's layout parameters while
    // letting attachToParent decide attachment. The parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.list_notification_list_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListNotificationListPromptBinding bind(View rootView) {
    // Any missing child breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.notice_prompt;
      NoticePromptView noticePrompt = ViewBindings.findChildViewById(rootView, id);
      if (noticePrompt == null) {
        break missingId;
      }

      // The root must be a MaterialCardView; otherwise this cast throws ClassCastException.
      return new ListNotificationListPromptBinding((MaterialCardView) rootView, noticePrompt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
