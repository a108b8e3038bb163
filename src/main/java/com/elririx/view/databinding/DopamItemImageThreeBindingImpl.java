// Generated-style data binding class for layout/dopam_item_image_three.xml.
package com.elririx.view.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.elririx.view.BR;
import com.elririx.view.R;
import com.elririx.view.component.dopamList.DopamItemModel;
import com.elririx.view.databindadatper.BindingAdapters;

/**
 * Binds a DopamItemModel to a title, three image views and an included news info group. Bit 0x1 of
 * mDirtyFlags means the model changed and bit 0x2 means everything was invalidated.
 */
public class DopamItemImageThreeBindingImpl extends DopamItemImageThreeBinding {
  /**
   * Slot 5 of the binding array is filled by the included widget_news_info_group layout, so
   * mboundView5 holds that layout's binding rather than a plain view.
   */
  private static final IncludedLayouts sIncludes = new IncludedLayouts(new String[] {"widget_news_info_group"}, new int[] {5}, new int[] {R.layout.widget_news_info_group});
  private final TextView mboundView1;
  private final ImageView mboundView2;
  private final ImageView mboundView3;
  private final ImageView mboundView4;
  private final WidgetNewsInfoGroupBinding mboundView5;
  private long mDirtyFlags;

  public DopamItemImageThreeBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Six slots: 0 is the root, 1 to 4 are the tagged views and 5 is the include.
    Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, null);
    mboundView1 = (TextView) bindings[1];
    mboundView2 = (ImageView) bindings[2];
    mboundView3 = (ImageView) bindings[3];
    mboundView4 = (ImageView) bindings[4];
    mboundView5 = (WidgetNewsInfoGroupBinding) bindings[5];
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // The flags are overwritten rather than ORed. 0x2 alone still passes the 0x3 mask in
    // executeBindings, so every view rebinds.
    mDirtyFlags = 0x2L;
    // Invalidating the item also invalidates the included group, so that group rebinds in full
    // too.
    mboundView5.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    return mDirtyFlags != 0 || mboundView5.hasPendingBindings();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Only the model variable is accepted. Any other id returns false so the caller knows it was
    // not set here.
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
    // The flags are taken and cleared before any view is touched, so a change made while binding
    // marks the binding dirty again.
    long dirtyFlags = mDirtyFlags;
    mDirtyFlags = 0;
    DopamItemModel model = mModel;
    if ((dirtyFlags & 0x3L) != 0) {
      mboundView1.setText(model != null ? model.getTitle() : null);
      // The three image views take the URLs at indices 0, 1 and 2. With a null model each adapter
      // call gets null.
      BindingAdapters.bindImageView(mboundView2, model != null ? model.getImageUrl(0) : null);
      BindingAdapters.bindImageView(mboundView3, model != null ? model.getImageUrl(1) : null);
      BindingAdapters.bindImageView(mboundView4, model != null ? model.getImageUrl(2) : null);
      mboundView5.setModel(model);
    }
    // This runs outside the dirty check, so changes queued only in the child are flushed with this
    // binding.
    mboundView5.executePendingBindings();
  }
}
