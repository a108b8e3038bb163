/*
 * Adapts the Baidu ad SDK to the ThirdEngine contract. init registers the app id with the SDK.
 * onRequest checks that the Baidu feed classes are present and that the bottom carries a psid,
 * then asks BDRequestManager for a ThirdRequest and starts it. That request is kept in a field,
 * and the pause, resume, render and destroy callbacks are forwarded to it. Each onRequest replaces
 * the field, so those callbacks reach only the latest request.
 */
package com.draralio.sdk.baidu;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.baidu.mobads.AdView;
import com.draralio.sdk.ylad.YLInnerAdListener;
import com.draralio.sdk.ylad.constant.YLAdConstants;
import com.draralio.sdk.ylad.engine.third.ThirdEngine;
import com.draralio.sdk.ylad.engine.third.ThirdRequest;
import com.draralio.sdk.ylad.entity.AdBottom;
import com.draralio.sdk.ylad.entity.YLAdEntity;

public class BDEngine extends ThirdEngine {
    private ThirdRequest request;

    @Override
    public void init(Context context, String id) {
            initBDSDK(context, id);
    }

    private void initBDSDK(Context context, String id) {
            AdView.setAppSid(context, id);
    }

    @Override
    public void onRequest(YLInnerAdListener innerAdListener, AdBottom bottom, YLAdEntity entity, YLAdConstants.AdName name, Context context) {
        try {
            // Looking the class up by name lets a missing Baidu feed library be reported as error
            // 1005 before any request class that uses it is loaded.
            Class.forName("com.baidu.mobad.feeds.BaiduNativeManager");
        } catch (ClassNotFoundException e) {
            // The error is tagged with the bottom's alli when there is a bottom, otherwise with
            // the entity's.
            if (innerAdListener != null)
                innerAdListener.onError(bottom != null ? bottom.getAlli() : entity.getAlli(), entity, 1005, "has no baidu sdk");
            return;
        }
        // Both request types build their BaiduNativeManager from the psid, so an empty one is
        // rejected here.
        if (bottom == null || TextUtils.isEmpty(bottom.getPsid())) {
            if (innerAdListener != null)
                innerAdListener.onError(entity.getAlli(), entity, 1005, "BD params illegal!");
            return;
        }
        request = BDRequestManager.getInstance().getRequest(bottom, name);
        // The manager returns null when neither the alli nor the ad name maps to a request type.
        if (request == null) {
            if (innerAdListener != null)
                innerAdListener.onError(bottom.getAlli(), entity, 1005, "BD type is error!");
            return;
        }
        request.request(innerAdListener, bottom, entity, name, context);

    }

    @Override
    public void onDestroy(AdBottom bottom) {
        if (request != null) {
            request.onDestroy(bottom);
        }
        // After this, render, pause and resume do nothing until the next onRequest.
        request = null;
    }

    @Override
    public void onPause(AdBottom bottom) {
        if (request != null) {
            request.onPause(bottom);
        }
    }

    @Override
    public void onResume(AdBottom bottom) {
        if (request != null) {
            request.onResume(bottom);
        }
    }

    @Override
    public void onRender(AdBottom bottom, ViewGroup mAdLayout, YLInnerAdListener listener) {
        if (request != null) {
            request.onRender(bottom, mAdLayout, listener);
        }
    }


}
