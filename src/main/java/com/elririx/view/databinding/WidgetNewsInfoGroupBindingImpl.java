// Generated-style data binding class for layout/widget_news_info_group.xml.
package com.elririx.view.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.elririx.view.BR;
import com.elririx.view.R;
import com.elririx.view.component.dopamList.DopamItemModel;

/**
 * Shows a DopamItemModel's source and formatted read count. Bit 0x1 of mDirtyFlags marks a new
 * model and bit 0x2 a full invalidation.
 */
public class WidgetNewsInfoGroupBindingImpl extends WidgetNewsInfoGroupBinding {
  private static final IncludedLayouts sIncludes = null;
  private final TextView mboundView1;
  private final TextView mboundView2;
  private long mDirtyFlags;

  public WidgetNewsInfoGroupBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Three slots: the root, the source view and the count view.
    Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, null);
    mboundView1 = (TextView) bindings[1];
    mboundView2 = (TextView) bindings[2];
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // 0x2 passes the 0x3 mask, so both texts are set again on the next rebind.
    mDirtyFlags = 0x2L;
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    return mDirtyFlags != 0;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Only the model variable is handled; other ids return false.
    if (BR.model != variableId) return false;
    setModel((DopamItemModel) variable);
    return true;
  }

  @Override
  public void setModel(DopamItemModel model) {
    mModel = model;
    mDirtyFlags |= 0x1L;
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = mDirtyFlags;
    mDirtyFlags = 0;
    DopamItemModel model = mModel;
    if ((dirtyFlags & 0x3L) != 0) {
      mboundView1.setText(model != null ? model.getSource() : null);
      // Null when there is no model or when the model has no count.
      Long readCount = model != null ? model.getRead_count() : null;
      // A missing count shows an empty string. Otherwise the Long is the format argument of
      // dopam_read_count; for example, 42 is passed as 42.
      mboundView2.setText(readCount == null ? "" : mboundView2.getResources().getString(R.string.dopam_read_count, readCount));
    }
  }
}
