/*
 * Presenter of the album activity. It obtains the activity-scoped AlbumDataModel, takes the
 * current item from the launching intent's "data" extra and resets the list to that single item.
 * onDestroy empties the shared model, so the next user starts with a fresh list and no observers.
 */
package com.draralio.sdk.ui.album;

import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;

import com.draralio.sdk.common.ui.mvp.YLPresenter;
import com.draralio.sdk.data.entity.MediaInfo;

import java.util.List;

public class LittleAlbumPresenter extends YLPresenter<LittleAlbumActivity, LittleAlbumModel> {

    AlbumDataModel albumDataModel;

    @Override
    protected void initIntentData() {
        super.initIntentData();
        initAlbumDataModel();
        doUITask(new Runnable() {
            @Override
            public void run() {
                Intent intent = ui.get().getIntent();
                if (intent != null) {
                    // Setting the item notifies any observers already registered, then
                    // initMediaList replaces the list; a missing extra gives a null item, which
                    // leaves the list as it was.
                    albumDataModel.setCurrentMediaInfo((MediaInfo) intent.getSerializableExtra("data"));
                    albumDataModel.initMediaList();
                }
            }
        });
    }

    protected void initAlbumDataModel() {
        super.initData();
        doUITask(new Runnable() {
            @Override
            public void run() {
                ViewModelProvider provider = new ViewModelProvider(ui.get(), ViewModelProvider.AndroidViewModelFactory.getInstance(ui.get().getApplication()));
                albumDataModel = provider.get(AlbumDataModel.class);
            }
        });
    }

    public List<MediaInfo> getMediaList() {
        return albumDataModel.getMediaList();
    }


    public MediaInfo getCurrentMediaInfo() {
        return albumDataModel.currentMedia;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (albumDataModel != null){
            // Later getMediaList calls recreate an empty list, and registerDataObserver recreates
            // the observer list.
            if (albumDataModel.mediaList != null) {
                albumDataModel.mediaList.clear();
                albumDataModel.mediaList = null;
            }
            albumDataModel.currentMedia = null;
            albumDataModel.unRegisterAllObserver();
        }
        albumDataModel = null;
    }
}
