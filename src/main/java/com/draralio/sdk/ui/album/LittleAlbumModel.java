package com.draralio.sdk.ui.album;

import com.draralio.sdk.common.ui.mvp.YLModel;

/**
 * The album page keeps its data in the shared AlbumDataModel; this model has nothing of its own.
 */
public class LittleAlbumModel extends YLModel<LittleAlbumPresenter> {
}
