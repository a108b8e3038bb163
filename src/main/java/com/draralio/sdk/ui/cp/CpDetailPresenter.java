/*
 * Copies the provider and video style from the fragment's arguments into CpDetailModel and exposes
 * the model's video list. The model reports its load results through this class's callback
 * methods.
 */
package com.draralio.sdk.ui.cp;

import android.os.Bundle;

import com.draralio.sdk.common.ui.mvp.YLPresenter;
import com.draralio.sdk.data.entity.Provider;

import java.util.List;

public class CpDetailPresenter extends YLPresenter<CpDetailFragment, CpDetailModel> {

    @Override
    protected void initIntentData() {
        super.initIntentData();
        // Arguments are read through doUITask on the fragment; Style defaults to 1, and a missing
        // bundle leaves provider null, which getCpInfo and checkFollow skip.
        doUITask(new Runnable() {
            @Override
            public void run() {

                Bundle arguments = ui.get().getArguments();
                if (arguments != null) {
                    model.provider = (Provider) arguments.getSerializable("Provider");
                    model.videoType = arguments.getInt("Style", 1);
                }
            }
        });

    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * Returns the model's own list, not a copy, so pages loaded later show up in it.
     */
    public List getCpVideos() {
        return model.list;
    }


    /* Interfaces */

    public void onCpVideosError(String errorMsg) {

    }

    public void onCpVideosLoad(int startPosition, int itemCount) {

    }

    public void onCpInfoError(String errorMsg) {

    }

    public void onCpInfoLoad(Provider provider) {

    }

    public void updateFollow(Provider provider) {

    }

    public boolean isUgc() {
        // A style value of 2 marks the UGC layout.
        return model.videoType == 2;
    }
}
