/*
 * Binds a msg string into the toast's text view. setMsg stores the string, marks bit 0x1 dirty,
 * notifies observers of the binding and requests a rebind. executeBindings then copies mMsg into
 * the view if bit 0x1 or the invalidation bit 0x2 is set. All flag access happens under the
 * instance lock.
 */
package com.elririx.view.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.elririx.view.BR;

public class WidgetToastBindingImpl extends WidgetToastBinding {
  private final TextView mboundView1;
  /**
   * Starts at -1 until the constructor's invalidateAll sets it to 0x2.
   */
  private long mDirtyFlags = -1;

  public WidgetToastBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Two slots: the root and the text view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
  }

  private WidgetToastBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    ((View) bindings[0]).setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    // The view's tag is cleared once it has been mapped.
    this.mboundView1.setTag(null);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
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
    if (BR.msg == variableId) {
      setMsg((String) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setMsg(String Msg) {
    this.mMsg = Msg;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Observers of the binding itself hear about the new msg before the views update.
    notifyPropertyChanged(BR.msg);
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      // The flags are swapped for zero under the lock, so a setMsg racing with binding re-marks
      // the binding rather than losing its change.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // A null msg sets null text.
      mboundView1.setText(mMsg);
    }
  }
}
