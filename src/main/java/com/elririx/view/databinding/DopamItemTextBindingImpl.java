// Generated-style data binding class for layout/dopam_item_text.xml.
package com.elririx.view.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.elririx.view.BR;
import com.elririx.view.R;
import com.elririx.view.component.dopamList.DopamItemModel;

/**
 * Binds a DopamItemModel to a title and an included news info group. Bit 0x1 of mDirtyFlags tracks
 * a new model and bit 0x2 a full invalidation.
 */
public class DopamItemTextBindingImpl extends DopamItemTextBinding {
  /**
   * The include fills slot 2, so mboundView2 is the group's binding, not a view.
   */
  private static final IncludedLayouts sIncludes = new IncludedLayouts(new String[] {"widget_news_info_group"}, new int[] {2}, new int[] {R.layout.widget_news_info_group});
  private final TextView mboundView1;
  private final WidgetNewsInfoGroupBinding mboundView2;
  private long mDirtyFlags;

  public DopamItemTextBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Three slots: the root, the title view and the include.
    Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, null);
    mboundView1 = (TextView) bindings[1];
    mboundView2 = (WidgetNewsInfoGroupBinding) bindings[2];
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // 0x2 passes the 0x3 mask, so the title and the child's model are both set again on the next
    // rebind.
    mDirtyFlags = 0x2L;
    // Invalidating the item also invalidates its info group.
    mboundView2.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Work is pending if either this binding or the included group has any.
    return mDirtyFlags != 0 || mboundView2.hasPendingBindings();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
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
    // Either a new model (0x1) or a full invalidation (0x2) rebinds both the title and the child's
    // model.
    if ((dirtyFlags & 0x3L) != 0) {
      mboundView1.setText(model != null ? model.getTitle() : null);
      mboundView2.setModel(model);
    }
    // Always flushed, so work queued in the child alone is applied too.
    mboundView2.executePendingBindings();
  }
}
