/*
 * Drives the album popup fragment and observes the activity-scoped AlbumDataModel. On start it
 * attaches the shared data model and reads the current item and style from the fragment arguments.
 * It then seeds the list with the current item if the list is empty and requests the pages on both
 * sides. Data-model callbacks return through the AlbumDataObserver methods and reach the fragment
 * through doUITask.
 */
package com.draralio.sdk.ui.album;

import androidx.lifecycle.ViewModelProvider;

import com.draralio.sdk.common.event.YLEventEngine;
import com.draralio.sdk.common.ui.mvp.YLPresenter;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.ui.album.event.AlbumItemClickEvent;

import java.util.List;

public class AlbumPopPresenter extends YLPresenter<AlbumPopFragment, AlbumPopModel> implements AlbumDataObserver {

    AlbumDataModel albumDataModel;
    private int style;

    @Override
    protected void initIntentData() {
        super.initIntentData();
        // Must come first, because the model calls below dereference the data model that this task
        // installs.
        initAlbumDataModel();

        if (ui.get().getArguments() != null) {
            MediaInfo mediaInfo = (MediaInfo) ui.get().getArguments().getSerializable("current_media");
            model.setCurrentMediaInfo(mediaInfo);
            style = ui.get().getArguments().getInt("style");
        }
        // Runs even without arguments, in which case the list may be seeded with whatever current
        // item the shared model already holds, possibly null.
        model.initMediaListIfNeed(model.getCurrentMediaInfo());

    }

    @Override
    protected void initData() {
        super.initData();
        // With only the seeded item in the list, both requests use that same item as their anchor.
        loadPrePageData();
        loadNextPageData();
    }

    private void initAlbumDataModel() {
        doUITask(new Runnable() {
            @Override
            public void run() {
                // Scoping to the hosting activity means any code using that activity's provider
                // shares this instance and its list.
                ViewModelProvider provider = new ViewModelProvider(ui.get().requireActivity(), ViewModelProvider.AndroidViewModelFactory.getInstance(ui.get().requireActivity().getApplication()));
                albumDataModel = provider.get(AlbumDataModel.class);
                albumDataModel.registerDataObserver(AlbumPopPresenter.this);
                model.setDataModel(albumDataModel);
            }
        });
    }


    public MediaInfo getCurrentMediaInfo() {
        return model.getCurrentMediaInfo();
    }

    public void setCurrentMediaInfo(MediaInfo currentMediaInfo) {
        model.setCurrentMediaInfo(currentMediaInfo);
    }

    public int getStyle() {
        return style;
    }

    public void loadPrePageData() {
        List<MediaInfo> mediaList = model.getMediaList();
        // An empty list gives no anchor, so no request is made.
        if (mediaList != null && mediaList.size() > 0) {
            model.loadPrePageData(mediaList.get(0));
        }
    }

    public void loadNextPageData() {
        List<MediaInfo> mediaList = model.getMediaList();
        if (mediaList != null && mediaList.size() > 0) {
            model.loadNextPageData(mediaList.get(mediaList.size() - 1));
        }
    }

    public void notifyDataChange(final int posStart, final int count) {
        doUITask(new Runnable() {
            @Override
            public void run() {
                ui.get().updateLoadingState();
                ui.get().notifyDataChanged(posStart, count);
            }
        });
    }

    public void onError(final Throwable throwable) {
        doUITask(new Runnable() {
            @Override
            public void run() {
                ui.get().resetLoadingState();
                ui.get().showError(throwable.getMessage());
            }
        });
    }

    public List<MediaInfo> getMediaList() {
        return model.getMediaList();
    }

    public boolean upHasMore() {
        return model.upHasMore();
    }

    public boolean downHasMore() {
        return model.downHasMore();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        model.onDestroy();
    }

    public int getCurrentPosition() {
        int posCurrentMedia = 0;
        if (model.getCurrentMediaInfo() != null) {
            // indexOf compares with equals; when the current item is absent, the -1 result is
            // clamped to 0, so the first row is returned.
            posCurrentMedia = getMediaList().indexOf(model.getCurrentMediaInfo());
        }
        posCurrentMedia = Math.max(posCurrentMedia, 0);
        return posCurrentMedia;
    }

    public void fixScrollPosition() {
        doUITask(new Runnable() {
            @Override
            public void run() {
                ui.get().fixScrollPosition();
            }
        });
    }

    @Override
    public void notifyCurrentMediaChanged(MediaInfo mediaInfo) {
        fixScrollPosition();
        // Besides fixing the scroll, the change is re-broadcast as an AlbumItemClickEvent through
        // the event engine.
        YLEventEngine.getDefault().post(new AlbumItemClickEvent(mediaInfo));
    }

    @Override
    public void notifyMediaListChanged(int refreshType, List<MediaInfo> mediaList, int posStart, int count) {
        // Only the inserted range is forwarded; the refresh type and the page list are not used.
        notifyDataChange(posStart, count);
    }

    public AlbumDataModel getAlbumDataModel() {
        return albumDataModel;
    }

    public void setCurrentMediaAndNotify(MediaInfo currentMediaInfo) {
        model.setCurrentMediaAndNotify(currentMediaInfo);
    }
}
