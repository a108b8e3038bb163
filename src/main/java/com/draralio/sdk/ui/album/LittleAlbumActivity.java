/*
 * Opens album playback for one episode. It fills a YLLittleVideoFragment with a page config built
 * from the presenter's episode list and current video. It also shows the album's title and icon in
 * the bottom bar and makes a tap on that bar bring up the episode list.
 */
package com.draralio.sdk.ui.album;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.draralio.sdk.common.ui.mvp.YLBaseActivity;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.album.view.AlbumView;
import com.draralio.sdk.ui.album.view.AlbumViewBottom;
import com.draralio.sdk.ui.little.LittlePageConfig;
import com.draralio.sdk.ui.little.YLLittleType;
import com.draralio.sdk.ui.little.YLLittleVideoFragment;

import java.util.ArrayList;

/**
 * Album play: the little-video pager over the album's episodes, with the episode list one tap away.
 * The pager and the list share the activity's AlbumDataModel.
 */
public class LittleAlbumActivity extends YLBaseActivity<LittleAlbumPresenter> {

    private AlbumPopFragment popFragment;

    public static void start(Activity activity, MediaInfo mediaInfo) {
        Intent intent = new Intent(activity, LittleAlbumActivity.class);
        intent.putExtra("data", mediaInfo);
        activity.startActivity(intent);
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.yl_activity_little_album, null);
    }

    @Override
    protected void initView(View view) {
        MediaInfo current = presenter.getCurrentMediaInfo();
        // The list is copied, so later changes to the presenter's list do not reach the config.
        // The video id is null when no episode is current, and the in-album state hides the album
        // view's arrow.
        LittlePageConfig config = new LittlePageConfig()
                .setLittleType(YLLittleType.ALBUM)
                .setMediaList(new ArrayList<>(presenter.getMediaList()))
                .setNowVideoId(current == null ? null : current.getVideo_id())
                .setAlbumViewState(AlbumView.STATE_IN_ALBUM);
        Fragment pager = new YLLittleVideoFragment();
        Bundle args = new Bundle();
        args.putSerializable("page_config", config);
        pager.setArguments(args);
        // commitNow attaches the pager right away, before the bottom bar is set up, instead of on
        // a later pass.
        getSupportFragmentManager().beginTransaction().replace(R.id.album_player_container, pager).commitNow();

        AlbumViewBottom bottom = view.findViewById(R.id.album_bottom_bar);
        if (current != null && current.getAlbumInfo() != null) {
            bottom.setAlbumTitle(current.getAlbumInfo().getDisplay());
            bottom.loadIcon(current.getAlbumInfo().getIcon());
        }
        bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlbumList();
            }
        });
    }

    /**
     * Made once, on the first tap, with the UGC style; later taps show that same instance again
     * after its hideSelf hid it.
     */
    private void showAlbumList() {
        if (popFragment == null) {
            popFragment = AlbumPopFragment.newInstance(AlbumItemHolder.STYLE_UGC, presenter.getCurrentMediaInfo());
            getSupportFragmentManager().beginTransaction().replace(R.id.album_pop_container, popFragment).commitNow();
        } else {
            getSupportFragmentManager().beginTransaction().show(popFragment).commitNow();
        }
    }
}
