/*
 * Wires the dialog's buttons to a view model: setting the model marks it dirty and schedules a
 * rebind. executeBindings then points the open button at sureOpen and the cancel button at
 * closeDialog.
 */
package com.elririx.view.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;

import com.elririx.view.BR;
import com.elririx.view.R;
import com.elririx.view.component.x5web.AskOpenThirdAppViewModel;

public class DialogAskOpenThirdAppBindingImpl extends DialogAskOpenThirdAppBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Both buttons are found by id into slots 1 and 2; slot 0 is the root, three slots in all.
    sViewsWithIds.put(R.id.btn_cancel, 1);
    sViewsWithIds.put(R.id.btn_open, 2);
  }

  private long mDirtyFlags = -1;

  public DialogAskOpenThirdAppBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private DialogAskOpenThirdAppBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (Button) bindings[1], (Button) bindings[2]);
    ((View) bindings[0]).setTag(null);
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
    if (BR.askOpenThirdAppViewModel == variableId) {
      setAskOpenThirdAppViewModel((AskOpenThirdAppViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setAskOpenThirdAppViewModel(AskOpenThirdAppViewModel AskOpenThirdAppViewModel) {
    this.mAskOpenThirdAppViewModel = AskOpenThirdAppViewModel;
    synchronized(this) {
      // 0x1 marks the model as changed; invalidateAll uses 0x2 instead.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.askOpenThirdAppViewModel);
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    // The flags are cleared without being tested, so every rebind sets the listeners again from
    // the model held at that moment.
    synchronized(this) {
      mDirtyFlags = 0;
    }
    AskOpenThirdAppViewModel viewModel = mAskOpenThirdAppViewModel;
    // A null model clears both listeners; otherwise sureOpen and closeDialog must be callable with
    // the clicked View to fit OnClickListener.
    btnOpen.setOnClickListener(viewModel == null ? null : viewModel::sureOpen);
    btnCancel.setOnClickListener(viewModel == null ? null : viewModel::closeDialog);
  }
}
