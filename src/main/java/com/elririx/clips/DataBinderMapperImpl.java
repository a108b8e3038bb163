/*
 * Maps this module's two dialog layouts to their binding classes for the data binding runtime,
 * which asks the mappers from collectDependencies about all other layouts. getLayoutId turns a
 * root view's tag into a layout id, and getDataBinder checks that tag again before building the
 * binding. Layouts outside the two give null or 0.
 */
package com.elririx.clips;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elririx.clips.databinding.DialogSplashBindingImpl;
import com.elririx.clips.databinding.DialogSplashPolicyReminderBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The app module's mapper, written in the style of the view module's: its two dialog layouts, then the
 * view module's mapper as a dependency.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get gives 0 for a missing key, which
   * getDataBinder reads as not this module's layout.
   */
  private static final int LAYOUT_DIALOGSPLASH = 1;

  private static final int LAYOUT_DIALOGSPLASHPOLICYREMINDER = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_splash, LAYOUT_DIALOGSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_splash_policy_reminder, LAYOUT_DIALOGSPLASHPOLICYREMINDER);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A null tag or one of another layout throws rather than binding the wrong views, e.g. only
      // "layout/dialog_splash_0" builds a DialogSplashBindingImpl.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGSPLASH: {
          if("layout/dialog_splash_0".equals(tag)) {
            return new DialogSplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSPLASHPOLICYREMINDER: {
          if("layout/dialog_splash_policy_reminder_0".equals(tag)) {
            return new DialogSplashPolicyReminderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_splash_policy_reminder is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Always null: neither layout is bound from several root views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // No variables are declared, so only id 0, the _all id, has a name.
    return localId == 0 ? "_all" : null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The base adapters' mapper and the view module's mapper cover layouts outside this module.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.elririx.view.DataBinderMapperImpl());
    return result;
  }

  /**
   * A nested holder, so the map is built on the first getLayoutId call.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/dialog_splash_0", R.layout.dialog_splash);
      sKeys.put("layout/dialog_splash_policy_reminder_0", R.layout.dialog_splash_policy_reminder);
    }
  }
}
