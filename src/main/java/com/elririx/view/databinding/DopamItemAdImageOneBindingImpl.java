// Generated-style data binding class for layout/dopam_item_ad_image_one.xml.
package com.elririx.view.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.elririx.view.BR;
import com.elririx.view.R;
import com.elririx.view.component.dopamList.DopamItemModel;
import com.elririx.view.databindadatper.BindingAdapters;

public class DopamItemAdImageOneBindingImpl extends DopamItemAdImageOneBinding {
  /**
   * The widget_ad_info_group include sits in slot 3, so mapBindings returns its nested binding
   * there rather than a plain view.
   */
  private static final IncludedLayouts sIncludes = new IncludedLayouts(new String[] {"widget_ad_info_group"}, new int[] {3}, new int[] {R.layout.widget_ad_info_group});
  private final TextView mboundView1;
  private final ImageView mboundView2;
  private final WidgetAdInfoGroupBinding mboundView3;
  private long mDirtyFlags;

  public DopamItemAdImageOneBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Four slots: the root, the title text, the image and the included group.
    Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, null);
    mboundView1 = (TextView) bindings[1];
    mboundView2 = (ImageView) bindings[2];
    mboundView3 = (WidgetAdInfoGroupBinding) bindings[3];
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    mDirtyFlags = 0x2L;
    // The included binding is invalidated as well, so a full refresh also redraws the info group.
    mboundView3.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Pending while either this row or its included group still has work.
    return mDirtyFlags != 0 || mboundView3.hasPendingBindings();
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
    if ((dirtyFlags & 0x3L) != 0) {
      mboundView1.setText(model != null ? model.getTitle() : null);
      // Index 0 is the model's first image; a null model sends a null URL.
      BindingAdapters.bindImageView(mboundView2, model != null ? model.getImageUrl(0) : null);
      // The info group receives the same model, so it shows this ad's data.
      mboundView3.setModel(model);
    }
    // Runs the included binding's pending work now, so the group is drawn in the same pass even
    // when this row had no dirty bits.
    mboundView3.executePendingBindings();
  }
}
