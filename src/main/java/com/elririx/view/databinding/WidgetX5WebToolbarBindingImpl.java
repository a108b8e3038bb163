package com.elririx.view.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import androidx.appcompat.widget.Toolbar;

public class WidgetX5WebToolbarBindingImpl extends WidgetX5WebToolbarBinding {
  private long mDirtyFlags = -1;

  public WidgetX5WebToolbarBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
  }

  private WidgetX5WebToolbarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (Toolbar) bindings[0]);
    this.toolbarVideo.setTag(null);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
