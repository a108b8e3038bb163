/*
 * Abstract base binding for fragment_container that holds its root FrameLayout as a final public
 * field, set once by the subclass constructor. It declares no variables, so there is nothing to
 * bind.
 */
package com.elririx.view.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.widget.FrameLayout;

/** Binding of fragment_container: its root is the rootLayout. */
public abstract class FragmentContainerBinding extends ViewDataBinding {
  public final FrameLayout rootLayout;

  protected FragmentContainerBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      FrameLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
  }
}
