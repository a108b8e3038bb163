/*
 * Holds keyword suggestions for a search screen. searchByKeyword hands the keyword to the model,
 * and the model's result arrives later through onSearchResultAvailable. That result replaces the
 * whole list that getSuggestions returns.
 */
package com.draralio.sdk.ui.search.keyword;

import androidx.fragment.app.Fragment;

import com.draralio.sdk.common.ui.mvp.YLPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Keyword suggestions for a search screen: the latest list from KeywordModel.
 */
public class KeywordPresenter extends YLPresenter<Fragment, KeywordModel> {

    List<SearchEntity> suggestions = new ArrayList<>();

    public void searchByKeyword(String keyword) {
        model.searchByKeyword(keyword);
    }

    public void onSearchResultAvailable(List<SearchEntity> entities) {
        // The list is replaced, not merged, so only the latest search's suggestions remain.
        suggestions = entities;
    }

    public List<SearchEntity> getSuggestions() {
        return suggestions;
    }
}
