/*
 * Base binding type for the open-third-app dialog; it exposes the two buttons and the view model
 * variable whose actions the implementation wires to them.
 */
package com.elririx.view.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elririx.view.component.x5web.AskOpenThirdAppViewModel;

/** Binding of dialog_ask_open_third_app: the open and cancel buttons; variable askOpenThirdAppViewModel. */
public abstract class DialogAskOpenThirdAppBinding extends ViewDataBinding {
  public final Button btnCancel;
  public final Button btnOpen;
  /**
   * Last model passed to the setter; while it is null the buttons get no click listeners.
   */
  protected AskOpenThirdAppViewModel mAskOpenThirdAppViewModel;

  protected DialogAskOpenThirdAppBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button btnCancel, Button btnOpen) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnOpen = btnOpen;
  }

  /**
   * Implementations store the model and schedule a rebind.
   */
  public abstract void setAskOpenThirdAppViewModel(AskOpenThirdAppViewModel askOpenThirdAppViewModel);

  public AskOpenThirdAppViewModel getAskOpenThirdAppViewModel() {
    return mAskOpenThirdAppViewModel;
  }
}
