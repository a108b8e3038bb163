/*
 * Produces keyword suggestions from a fixed local array, with no network request. Each search
 * builds five strings by appending rotating suffixes from the array to the keyword, wraps each one
 * with the keyword occurrences colored, and passes the list to the presenter synchronously.
 */
package com.draralio.sdk.ui.search.keyword;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.draralio.sdk.common.ui.mvp.YLModel;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class KeywordModel extends YLModel<KeywordPresenter> {

    String[] mock = new String[]{"是的","爱活动","闪电发货iOS","筛选好好","先看看书回电话","是好习惯"};
    /**
     * This counter persists across searches, so the suffix rotation continues from one search to
     * the next instead of restarting.
     */
    int count = 0;
    List<SearchEntity> entities;
    public void searchByKeyword(String keyword) {
        List<String> strings = generateMockData(keyword);
        generateMockWrapper(keyword, strings);
    }

    private void generateMockWrapper(String keyword, List<String> strings) {
        entities = new ArrayList<>();
        for (String string : strings) {
            // The highlight color is a fixed ARGB value that is fully opaque.
            entities.add(new SearchEntity(string, findSearch(0xFF792C4C, string, keyword)));
        }
        presenter.onSearchResultAvailable(entities);
    }

    private List<String> generateMockData(String keyword) {
        List<String> strings = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            // The modulo is length - 1 = 5, so indices cycle from 0 to 4. For example, count 7
            // picks index 2.
            strings.add(keyword + mock [count % (mock.length-1)]);
            count++;
        }
        return strings;
    }

    /**
     * 从目标数据中寻找关键词columnValue
     * targetData:目标数据
     * columnValue:需要查找的字符串
     */
    public SpannableString findSearch(int color, String targetData, String columnValue) {
        SpannableString spannableString = new SpannableString(targetData);
        // Pattern.quote makes regex metacharacters in the keyword match literally. Every
        // occurrence gets its own span object, because a span instance can be attached only once.
        Pattern pattern = Pattern.compile(Pattern.quote(columnValue));
        Matcher matcher = pattern.matcher(spannableString);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }
}
