/*
 * Abstract base binding for widget_toast that holds the msg string. The subclass stores it in
 * mMsg, and getMsg returns that field as it was last set.
 */
package com.elririx.view.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of widget_toast: variable msg. */
public abstract class WidgetToastBinding extends ViewDataBinding {
  protected String mMsg;

  protected WidgetToastBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The subclass stores the text and schedules a rebind.
   */
  public abstract void setMsg(String msg);

  public String getMsg() {
    return mMsg;
  }
}
