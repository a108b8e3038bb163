/*
 * Magic card ad engine that holds a goods id for getGoodId and can hand over a preset ad entity
 * instead of requesting one.
 */
package com.draralio.sdk.ylad.engine;

import com.draralio.sdk.ylad.adapter.MagicCardAdapter;
import com.draralio.sdk.ylad.adapter.RenderAdAdapter;
import com.draralio.sdk.ylad.constant.YLAdConstants;
import com.draralio.sdk.ylad.entity.YLAdEntity;

public class MagicEngine extends YLAdEngine {

    private String goodId;
    private YLAdEntity adEntity;


    public MagicEngine() {
        super(YLAdConstants.AdName.MAGIC_CARD);
    }


    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public void setAdEntity(YLAdEntity adEntity) {
        this.adEntity = adEntity;
    }

    @Override
    protected boolean requestDirect(String adID) {

        // a preset entity is delivered directly without a request
        if (adEntity != null) {
            // With an entity set, id checking is turned off and the entity goes to the inner
            // listener as a success with code 202; without one, the base engine's request runs.
            setSkipIdCheck(true);
            innerListener.onSuccess(202, true, adEntity);
            return true;
        }
        return super.requestDirect(adID);
    }



    @Override
    public String getGoodId(){
        return goodId;
    }

    @Override
    public RenderAdAdapter createAdapter() {

        if (render == null) {
            // Created once, then reused on later calls.
            render = new MagicCardAdapter(innerListener);
        }
        return this.render;
    }
}
