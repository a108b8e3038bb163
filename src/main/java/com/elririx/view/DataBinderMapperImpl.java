/*
 * Turns inflated layout root views into their typed binding objects for the twenty-one layouts
 * listed here, and answers the reverse lookups the binding library asks for. A layout resource id
 * is first narrowed to a local case number through a static table. The root view's tag is then
 * checked against the one tag string expected for that layout, and only a match builds the binding
 * class. Two nested holder classes keep the tag-to-layout and property-id-to-name tables, and a
 * dependency list offers two more mappers. All tables are filled once in static initializers and
 * only read afterwards.
 */
package com.elririx.view;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elririx.view.databinding.ActivityVideoWebDetailContainerBindingImpl;
import com.elririx.view.databinding.ActivityWebDetailContainerBindingImpl;
import com.elririx.view.databinding.DialogAskOpenThirdAppBindingImpl;
import com.elririx.view.databinding.DopamItemAdContainerBindingImpl;
import com.elririx.view.databinding.DopamItemAdImageOneBindingImpl;
import com.elririx.view.databinding.DopamItemAdImageThreeBindingImpl;
import com.elririx.view.databinding.DopamItemAdLargeImageBindingImpl;
import com.elririx.view.databinding.DopamItemImageOneBindingImpl;
import com.elririx.view.databinding.DopamItemImageThreeBindingImpl;
import com.elririx.view.databinding.DopamItemTextBindingImpl;
import com.elririx.view.databinding.DopamItemVideoBindingImpl;
import com.elririx.view.databinding.DopamRecycleViewBindingImpl;
import com.elririx.view.databinding.FragmentContainerBindingImpl;
import com.elririx.view.databinding.FragmentDopamListBindingImpl;
import com.elririx.view.databinding.WidgetAdInfoGroupBindingImpl;
import com.elririx.view.databinding.WidgetNewsInfoGroupBindingImpl;
import com.elririx.view.databinding.WidgetRefreshHeaderBindingImpl;
import com.elririx.view.databinding.WidgetToastBindingImpl;
import com.elririx.view.databinding.WidgetVideoInfoGroupBindingImpl;
import com.elririx.view.databinding.WidgetX5WebBindingImpl;
import com.elririx.view.databinding.WidgetX5WebToolbarBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each override answers only for the layouts and property ids listed in this class and returns
 * null or zero for any it does not list; it throws only when a listed layout's view has a missing
 * or wrong tag.
 */
@SuppressWarnings("unchecked")
public class DataBinderMapperImpl extends DataBinderMapper {
  
  /**
   * Local case numbers run from 1 to 21 without gaps and none is 0, because the lookup table
   * answers 0 for a layout id it does not contain and the binder methods read 0 as unknown.
   */
  private static final int LAYOUT_ACTIVITYVIDEOWEBDETAILCONTAINER = 1;
  
  private static final int LAYOUT_ACTIVITYWEBDETAILCONTAINER = 2;
  
  private static final int LAYOUT_DIALOGASKOPENTHIRDAPP = 3;
  
  private static final int LAYOUT_DOPAMITEMADCONTAINER = 4;
  
  private static final int LAYOUT_DOPAMITEMADIMAGEONE = 5;
  
  private static final int LAYOUT_DOPAMITEMADIMAGETHREE = 6;
  
  private static final int LAYOUT_DOPAMITEMADLARGEIMAGE = 7;
  
  private static final int LAYOUT_DOPAMITEMIMAGEONE = 8;
  
  private static final int LAYOUT_DOPAMITEMIMAGETHREE = 9;
  
  private static final int LAYOUT_DOPAMITEMTEXT = 10;
  
  private static final int LAYOUT_DOPAMITEMVIDEO = 11;
  
  private static final int LAYOUT_DOPAMRECYCLEVIEW = 12;
  
  private static final int LAYOUT_FRAGMENTCONTAINER = 13;
  
  private static final int LAYOUT_FRAGMENTDOPAMLIST = 14;
  
  private static final int LAYOUT_WIDGETADINFOGROUP = 15;
  
  private static final int LAYOUT_WIDGETNEWSINFOGROUP = 16;
  
  private static final int LAYOUT_WIDGETREFRESHHEADER = 17;
  
  private static final int LAYOUT_WIDGETTOAST = 18;
  
  private static final int LAYOUT_WIDGETVIDEOINFOGROUP = 19;
  
  private static final int LAYOUT_WIDGETX5WEB = 20;
  
  private static final int LAYOUT_WIDGETX5WEBTOOLBAR = 21;
  
  /**
   * Maps each R.layout id to its local case number, sized for the 21 entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(21);
  
  static {
    // Each local number here also needs a case in the switch of getDataBinder and a tag string in
    // InnerLayoutIdLookup; a layout missing its case falls out of the switch to null, and one
    // missing its tag string never resolves in getLayoutId.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_web_detail_container, LAYOUT_ACTIVITYVIDEOWEBDETAILCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web_detail_container, LAYOUT_ACTIVITYWEBDETAILCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_ask_open_third_app, LAYOUT_DIALOGASKOPENTHIRDAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dopam_item_ad_container, LAYOUT_DOPAMITEMADCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dopam_item_ad_image_one, LAYOUT_DOPAMITEMADIMAGEONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dopam_item_ad_image_three, LAYOUT_DOPAMITEMADIMAGETHREE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dopam_item_ad_large_image, LAYOUT_DOPAMITEMADLARGEIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dopam_item_image_one, LAYOUT_DOPAMITEMIMAGEONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dopam_item_image_three, LAYOUT_DOPAMITEMIMAGETHREE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dopam_item_text, LAYOUT_DOPAMITEMTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dopam_item_video, LAYOUT_DOPAMITEMVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dopam_recycle_view, LAYOUT_DOPAMRECYCLEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_container, LAYOUT_FRAGMENTCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dopam_list, LAYOUT_FRAGMENTDOPAMLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_ad_info_group, LAYOUT_WIDGETADINFOGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_news_info_group, LAYOUT_WIDGETNEWSINFOGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_refresh_header, LAYOUT_WIDGETREFRESHHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_toast, LAYOUT_WIDGETTOAST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_video_info_group, LAYOUT_WIDGETVIDEOINFOGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_x5_web, LAYOUT_WIDGETX5WEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_x5_web_toolbar, LAYOUT_WIDGETX5WEBTOOLBAR);
  }
  
  /**
   * Builds the binding for a single root view: the layout id becomes a local number, the view's
   * tag is required, and only an exact match with the one tag for that layout constructs the
   * binding. For example, R.layout.widget_toast looks up 18, the tag must equal
   * layout/widget_toast_0, and a WidgetToastBindingImpl is returned.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    // SparseIntArray.get yields 0 for an id that was never put, which is how layouts not listed
    // here are told apart from the listed ones.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Unlisted layouts skip the tag check entirely and reach the final return null, so a view
    // without a tag is an error only for layouts listed here.
    if(localizedLayoutId > 0) {
      // The tag is read once and reused by every case below; equals is called on the string
      // literal, so a tag of any type is compared without a cast.
      final Object tag = view.getTag();
      // A missing tag raises a plain RuntimeException before any case runs, while a present but
      // different tag raises an IllegalArgumentException naming the layout and the tag received.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a new binding or throws, so none falls through to the next; only
      // a local number with no case would leave the switch and return null.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYVIDEOWEBDETAILCONTAINER: {
          // Only the tag ending in _0 is accepted; a tag such as
          // layout/activity_video_web_detail_container_1 fails equals and reaches the throw below.
          if("layout/activity_video_web_detail_container_0".equals(tag)) {
            return new ActivityVideoWebDetailContainerBindingImpl(component, view);
          }
          // The message carries the received tag, so a root view paired with the wrong layout id
          // shows its actual tag in the exception.
          throw new IllegalArgumentException("The tag for activity_video_web_detail_container is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBDETAILCONTAINER: {
          if("layout/activity_web_detail_container_0".equals(tag)) {
            return new ActivityWebDetailContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web_detail_container is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGASKOPENTHIRDAPP: {
          if("layout/dialog_ask_open_third_app_0".equals(tag)) {
            return new DialogAskOpenThirdAppBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_ask_open_third_app is invalid. Received: " + tag);
        }
        case  LAYOUT_DOPAMITEMADCONTAINER: {
          if("layout/dopam_item_ad_container_0".equals(tag)) {
            return new DopamItemAdContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dopam_item_ad_container is invalid. Received: " + tag);
        }
        case  LAYOUT_DOPAMITEMADIMAGEONE: {
          if("layout/dopam_item_ad_image_one_0".equals(tag)) {
            return new DopamItemAdImageOneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dopam_item_ad_image_one is invalid. Received: " + tag);
        }
        case  LAYOUT_DOPAMITEMADIMAGETHREE: {
          if("layout/dopam_item_ad_image_three_0".equals(tag)) {
            return new DopamItemAdImageThreeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dopam_item_ad_image_three is invalid. Received: " + tag);
        }
        case  LAYOUT_DOPAMITEMADLARGEIMAGE: {
          if("layout/dopam_item_ad_large_image_0".equals(tag)) {
            return new DopamItemAdLargeImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dopam_item_ad_large_image is invalid. Received: " + tag);
        }
        case  LAYOUT_DOPAMITEMIMAGEONE: {
          if("layout/dopam_item_image_one_0".equals(tag)) {
            return new DopamItemImageOneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dopam_item_image_one is invalid. Received: " + tag);
        }
        case  LAYOUT_DOPAMITEMIMAGETHREE: {
          if("layout/dopam_item_image_three_0".equals(tag)) {
            return new DopamItemImageThreeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dopam_item_image_three is invalid. Received: " + tag);
        }
        case  LAYOUT_DOPAMITEMTEXT: {
          if("layout/dopam_item_text_0".equals(tag)) {
            return new DopamItemTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dopam_item_text is invalid. Received: " + tag);
        }
        case  LAYOUT_DOPAMITEMVIDEO: {
          if("layout/dopam_item_video_0".equals(tag)) {
            return new DopamItemVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dopam_item_video is invalid. Received: " + tag);
        }
        case  LAYOUT_DOPAMRECYCLEVIEW: {
          if("layout/dopam_recycle_view_0".equals(tag)) {
            return new DopamRecycleViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dopam_recycle_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTAINER: {
          if("layout/fragment_container_0".equals(tag)) {
            return new FragmentContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_container is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDOPAMLIST: {
          if("layout/fragment_dopam_list_0".equals(tag)) {
            return new FragmentDopamListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dopam_list is invalid. Received: " + tag);
        }
        case  LAYOUT_WIDGETADINFOGROUP: {
          if("layout/widget_ad_info_group_0".equals(tag)) {
            return new WidgetAdInfoGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for widget_ad_info_group is invalid. Received: " + tag);
        }
        case  LAYOUT_WIDGETNEWSINFOGROUP: {
          if("layout/widget_news_info_group_0".equals(tag)) {
            return new WidgetNewsInfoGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for widget_news_info_group is invalid. Received: " + tag);
        }
        case  LAYOUT_WIDGETREFRESHHEADER: {
          if("layout/widget_refresh_header_0".equals(tag)) {
            return new WidgetRefreshHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for widget_refresh_header is invalid. Received: " + tag);
        }
        case  LAYOUT_WIDGETTOAST: {
          if("layout/widget_toast_0".equals(tag)) {
            return new WidgetToastBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for widget_toast is invalid. Received: " + tag);
        }
        case  LAYOUT_WIDGETVIDEOINFOGROUP: {
          if("layout/widget_video_info_group_0".equals(tag)) {
            return new WidgetVideoInfoGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for widget_video_info_group is invalid. Received: " + tag);
        }
        case  LAYOUT_WIDGETX5WEB: {
          if("layout/widget_x5_web_0".equals(tag)) {
            return new WidgetX5WebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for widget_x5_web is invalid. Received: " + tag);
        }
        // Case 21 is the highest local number; adding a layout takes a new constant, a lookup
        // entry, a case here and a tag string in InnerLayoutIdLookup.
        case  LAYOUT_WIDGETX5WEBTOOLBAR: {
          if("layout/widget_x5_web_toolbar_0".equals(tag)) {
            return new WidgetX5WebToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for widget_x5_web_toolbar is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from INTERNAL_LAYOUT_ID_LOOKUP; null says the layout is
    // not listed here, unlike the throws above, which mean it is listed but the view's tag is
    // wrong.
    return null;
  }
  
  /**
   * Variant for several root views. For a listed layout it only checks that the first view has a
   * tag and then returns null, so no binding is built through this path; unlisted layouts and null
   * or empty arrays also give null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Checking the array first keeps views[0] below from throwing on a null or empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is inspected; the other elements are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that passes the tag check ends here with null, whether or not the layout is
    // listed.
    return null;
  }
  
  /**
   * Reverse of the tag check in getDataBinder, turning a root tag back into its R.layout id;
   * layout/dopam_item_text_0 gives R.layout.dopam_item_text, while layout/dopam_item_text_1 or a
   * null tag gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // Checked before the lookup so a null tag returns 0 at once instead of probing the HashMap
    // with a null key.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test guards the unboxing, since returning a missing Integer directly as an int
    // would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }
  
  /**
   * Gives the name behind a property id from BR, for example 4 gives viewModel and 7 gives
   * x5WebWidgetUtil; any id not put in InnerBrLookup, such as 8 or a negative number, gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }
  
  /**
   * Lists two further mappers; a new list with new instances is built on every call, so a caller
   * may keep or change it without affecting later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // The base adapters mapper from the binding library goes in first, then the mapper from the
    // com.chad.library package.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }
  
  /**
   * The table lives in a nested class, so it is built the first time convertBrIdToString reads it
   * rather than when the outer class loads; its entries match the constants in BR and must change
   * together with them.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(9);
    
    static {
      // Ids 0 through 7 are each put once, so convertBrIdToString can name exactly these eight
      // values.
      sKeys.put(0, "_all");
      sKeys.put(1, "msg");
      sKeys.put(2, "askOpenThirdAppViewModel");
      sKeys.put(3, "pageTitle");
      sKeys.put(4, "viewModel");
      sKeys.put(5, "model");
      sKeys.put(6, "state");
      sKeys.put(7, "x5WebWidgetUtil");
    }
  }
  
  /**
   * Like InnerBrLookup, this table is filled on first use, by getLayoutId; each key is the same
   * literal getDataBinder compares against, and each value is an R.layout id that
   * INTERNAL_LAYOUT_ID_LOOKUP takes as a key.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(21);
    
    static {
      // Keys have the form layout/ plus the layout name plus _0; a tag written any other way finds
      // nothing here and makes getLayoutId return 0.
      sKeys.put("layout/activity_video_web_detail_container_0", com.elririx.view.R.layout.activity_video_web_detail_container);
      sKeys.put("layout/activity_web_detail_container_0", com.elririx.view.R.layout.activity_web_detail_container);
      sKeys.put("layout/dialog_ask_open_third_app_0", com.elririx.view.R.layout.dialog_ask_open_third_app);
      sKeys.put("layout/dopam_item_ad_container_0", com.elririx.view.R.layout.dopam_item_ad_container);
      sKeys.put("layout/dopam_item_ad_image_one_0", com.elririx.view.R.layout.dopam_item_ad_image_one);
      sKeys.put("layout/dopam_item_ad_image_three_0", com.elririx.view.R.layout.dopam_item_ad_image_three);
      sKeys.put("layout/dopam_item_ad_large_image_0", com.elririx.view.R.layout.dopam_item_ad_large_image);
      sKeys.put("layout/dopam_item_image_one_0", com.elririx.view.R.layout.dopam_item_image_one);
      sKeys.put("layout/dopam_item_image_three_0", com.elririx.view.R.layout.dopam_item_image_three);
      sKeys.put("layout/dopam_item_text_0", com.elririx.view.R.layout.dopam_item_text);
      sKeys.put("layout/dopam_item_video_0", com.elririx.view.R.layout.dopam_item_video);
      sKeys.put("layout/dopam_recycle_view_0", com.elririx.view.R.layout.dopam_recycle_view);
      sKeys.put("layout/fragment_container_0", com.elririx.view.R.layout.fragment_container);
      sKeys.put("layout/fragment_dopam_list_0", com.elririx.view.R.layout.fragment_dopam_list);
      sKeys.put("layout/widget_ad_info_group_0", com.elririx.view.R.layout.widget_ad_info_group);
      sKeys.put("layout/widget_news_info_group_0", com.elririx.view.R.layout.widget_news_info_group);
      sKeys.put("layout/widget_refresh_header_0", com.elririx.view.R.layout.widget_refresh_header);
      sKeys.put("layout/widget_toast_0", com.elririx.view.R.layout.widget_toast);
      sKeys.put("layout/widget_video_info_group_0", com.elririx.view.R.layout.widget_video_info_group);
      sKeys.put("layout/widget_x5_web_0", com.elririx.view.R.layout.widget_x5_web);
      // This last entry completes the 21 tags, one for each local case number, so every layout
      // getDataBinder can bind can also be found from its tag.
      sKeys.put("layout/widget_x5_web_toolbar_0", com.elririx.view.R.layout.widget_x5_web_toolbar);
    }
  }
}
