/*
 * Fetches the channel list once its view exists, builds one text tab per channel and selects the
 * first. Selecting a tab hides the current feed and shows the chosen one, found by the channel id
 * as its tag or added the first time. current tracks the feed on screen, so refresh and hide
 * changes reach it.
 */
package com.draralio.sdk.ui.category;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.draralio.sdk.common.net.BaseEntity;
import com.draralio.sdk.common.net.YLCommonRequest;
import com.draralio.sdk.data.entity.Channel;
import com.draralio.sdk.data.net.Path;
import com.draralio.sdk.data.net.Urls;
import com.draralio.sdk.data.net.YLCallBack;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.feed.YLFeedFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The channel feed: a row of channel tabs from the API, each showing its YLFeedFragment. Feeds
 * already opened are kept and only hidden when another tab is chosen.
 */
public class ChannelFragment extends Fragment {

    /** Reply of the channel list request. */
    public static class ChannelList extends BaseEntity {
        /**
         * Filled from the reply; null or empty leaves the screen without tabs.
         */
        private List<ChannelItem> data;
    }

    public static class ChannelItem extends Channel {
        private String name;
    }

    private LinearLayout tabs;
    private final List<ChannelItem> channels = new ArrayList<>();
    private YLFeedFragment current;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.yl_fragment_channel, container, false);
        tabs = view.findViewById(R.id.channel_tabs);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        YLCommonRequest.request.requestGet(Urls.getCommonUrl(Path.VIDEO_CHANNEL), new HashMap<String, String>(), new YLCallBack<ChannelList>() {
            @Override
            public void onSuccess(ChannelList list) {
                // Drops the reply when the view is gone or there are no channels, so a failed or
                // empty reply keeps any tabs already built.
                if (getView() == null || list == null || list.data == null || list.data.isEmpty()) return;
                channels.clear();
                channels.addAll(list.data);
                tabs.removeAllViews();
                // index is captured per tab, so each click selects its own position.
                for (int i = 0; i < channels.size(); i++) {
                    final int index = i;
                    TextView tab = new TextView(getContext());
                    tab.setText(channels.get(i).name);
                    // Padding is in raw pixels, not dp.
                    tab.setPadding(24, 16, 24, 16);
                    tab.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            select(index);
                        }
                    });
                    tabs.addView(tab);
                }
                select(0);
            }

            @Override
            public void onError(int code, String status, String msg) {
            }
        });
    }

    /**
     * Shows the feed of the channel at index, creating it on first use.
     */
    private void select(int index) {
        ChannelItem channel = channels.get(index);
        FragmentManager fm = getChildFragmentManager();
        // Feeds are tagged with the channel id, so two channels with the same id would share one
        // feed.
        YLFeedFragment feed = (YLFeedFragment) fm.findFragmentByTag(channel.getId());
        // Tapping the tab already shown does nothing; this also skips the colour update below.
        if (feed == current && feed != null) return;
        FragmentTransaction ft = fm.beginTransaction();
        if (current != null) ft.hide(current);
        if (feed == null) {
            feed = YLFeedFragment.newInstance(channel);
            ft.add(R.id.channel_content, feed, channel.getId());
        } else {
            ft.show(feed);
        }
        // Runs synchronously, so current and the tab colours match the screen when select returns.
        ft.commitNowAllowingStateLoss();
        current = feed;
        // Assumes every child of tabs is a TextView, as built in onSuccess.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((TextView) tabs.getChildAt(i)).setTextColor(i == index ? Color.RED : Color.DKGRAY);
        }
    }

    public void refresh() {
        if (current != null) current.refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Passed on so the shown feed learns its parent was hidden or shown.
        if (current != null) current.onHiddenChanged(hidden);
    }
}
