/*
 * Abstract binding for dialog_splash that holds its three TextViews as final fields;
 * DialogSplashBindingImpl finds them in the inflated layout and passes them in, and no variables
 * exist.
 */
package com.elririx.clips.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of dialog_splash: no variables, the views it holds. */
public abstract class DialogSplashBinding extends ViewDataBinding {
  public final TextView tvContent;
  public final TextView tvExit;
  public final TextView tvSure;

  protected DialogSplashBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, TextView tvContent, TextView tvExit, TextView tvSure) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvContent = tvContent;
    this.tvExit = tvExit;
    this.tvSure = tvSure;
  }
}
