/*
 * Abstract binding for dialog_splash_policy_reminder holding its four TextViews as final fields,
 * set once by DialogSplashPolicyReminderBindingImpl's constructor; nothing is ever bound into
 * them.
 */
package com.elririx.clips.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of dialog_splash_policy_reminder: no variables, the views it holds. */
public abstract class DialogSplashPolicyReminderBinding extends ViewDataBinding {
  public final TextView tvTitle;
  public final TextView tvContent;
  public final TextView tvExit;
  public final TextView tvSure;

  protected DialogSplashPolicyReminderBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, TextView tvTitle, TextView tvContent, TextView tvExit, TextView tvSure) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
    this.tvContent = tvContent;
    this.tvExit = tvExit;
    this.tvSure = tvSure;
  }
}
