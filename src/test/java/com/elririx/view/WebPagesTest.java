/*
 * Drives the web-page screens under Robolectric: a WEB channel tab in WebViewFragment and the
 * WebDetailActivity it routes to. setUp installs a config with one category and one channel in
 * MainDataModel, and routes Logger output into the log list so tests can read logged event lines.
 * Each test builds the page, then calls the WebView's shadowed clients directly (URL overrides,
 * file chooser, geolocation prompt) or feeds the JS bridge and network state. It then drains the
 * main looper so posted work runs before asserting.
 */
package com.elririx.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.elririx.lib.foundation.TestFoundation;
import com.elririx.lib.news.models.NewsCategoryModel;
import com.elririx.lib.news.models.NewsChannelModel;
import com.elririx.lib.news.models.NewsProviderModel;
import com.elririx.view.component.dopamList.DopamItemModel;
import com.elririx.view.component.dopamList.DopamVideoQuickAdapter;
import com.elririx.view.injecter.BaiduJavascriptInjecter;
import com.elririx.view.main.MainDataModel;
import com.elririx.view.ui.activity.WebDetailActivity;
import com.elririx.view.ui.activity.model.WebDetailViewModel;
import com.elririx.view.ui.fragment.WebViewFragment;
import com.elririx.view.ui.fragment.model.DopamDataModel;
import com.elririx.view.utils.RouteUtils;
import com.orhanobut.logger.LogAdapter;
import com.orhanobut.logger.Logger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebPagesTest {
    /**
     * The channel's start URL; links under this same path stay in the tab, as the first test
     * asserts.
     */
    private static final String LIST = "https://m.example.com/list";
    /**
     * Filled by the Logger adapter installed in setUp; tests search it for event messages.
     */
    private final List<String> log = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestFoundation.init(null);
        // A WEB channel whose URL is LIST and whose detail route is NORMAL_WEB_DETAIL, the action
        // that links leaving the tab are sent with.
        NewsChannelModel web = new NewsChannelModel("网页", NewsChannelModel.Type.WEB, "kw", LIST, true,
                RouteUtils.NORMAL_WEB_DETAIL, false, null, null, null);
        MainDataModel.INSTANCE.setConfigs(new NewsProviderModel(Collections.singletonList(
                new NewsCategoryModel("首页", true, Collections.singletonList(web))), null, null));
        // Runs after setConfigs so the pages are built from this config; WebViewFragment.create(0)
        // and BUNDLE_REAL_INDEX 0 both refer to this single channel.
        MainDataModel.INSTANCE.initPagerBeanList();
        // Drops adapters left from earlier tests, then adds one that accepts every priority and
        // stores each message.
        Logger.clearLogAdapters();
        Logger.addLogAdapter(new LogAdapter() {
            public boolean isLoggable(int priority, String tag) { return true; }
            public void log(int priority, String tag, String message) { log.add(message); }
        });
    }

    private static ShadowWebView web(android.view.View root) {
        return shadowOf(findWebView(root));
    }

    /**
     * Depth-first search of the view tree; returns the first WebView found, or null when the tree
     * has none.
     */
    private static android.webkit.WebView findWebView(android.view.View v) {
        if (v instanceof android.webkit.WebView) return (android.webkit.WebView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                android.webkit.WebView w = findWebView(g.getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    /**
     * Starts WebDetailActivity the way the tab does: the NORMAL_WEB_DETAIL action with the URL, a
     * fixed toolbar title, the source channel name and index 0. setup() runs it through create,
     * start and resume.
     */
    private ActivityController<WebDetailActivity> detail(String url) {
        Intent intent = new Intent(RouteUtils.NORMAL_WEB_DETAIL)
                .putExtra(RouteUtils.BUNDLE_EXTRA_URL, url)
                .putExtra(RouteUtils.BUNDLE_EXTRA_TOOLBAR_PAGE_TITLE, "标题")
                .putExtra(RouteUtils.BUNDLE_COME_FROM_FRAGMENT_NAME, "网页")
                .putExtra(RouteUtils.BUNDLE_REAL_INDEX, 0);
        return Robolectric.buildActivity(WebDetailActivity.class, intent).setup();
    }

    @Test
    public void channelTabLoadsItsUrlAndSendsOtherPathsToTheDetailPage() {
        // A bare FragmentActivity hosts the fragment, and commitNow attaches it synchronously so
        // its WebView exists on the next line.
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, WebViewFragment.Companion.create(0)).commitNow();
        android.webkit.WebView webView = findWebView(host.findViewById(android.R.id.content));
        assertEquals(LIST, shadowOf(webView).getLastLoadedUrl());

        // same path: stays in the tab; other path: opens the detail page
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, LIST + "?page=2"));
        assertNull(shadowOf(host).getNextStartedActivity());
        // True here means the tab handled the link by starting the detail page, whose intent
        // carries the link and the channel name.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://m.example.com/a/1"));
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(RouteUtils.NORMAL_WEB_DETAIL, next.getAction());
        assertEquals("https://m.example.com/a/1", next.getStringExtra(RouteUtils.BUNDLE_EXTRA_URL));
        assertEquals("网页", next.getStringExtra(RouteUtils.BUNDLE_COME_FROM_FRAGMENT_NAME));
    }

    @Test
    public void detailPageTitleBackThroughHistoryAndLeaveEvent() {
        // The item stored here is the one the leave event reports (news_id=n1), and destroying the
        // page must clear it.
        DopamDataModel.INSTANCE.setDopamItemModel(new DopamItemModel("n1", "新闻", null, "src", 5L,
                "https://m.example.com/a/1", 1L, Collections.emptyList(),
                DopamVideoQuickAdapter.DopamItemType.TEXT, null, null, null));
        ActivityController<WebDetailActivity> c = detail("https://m.example.com/a/1");
        WebDetailActivity a = c.get();
        // Drains posted work so the page title has reached both the view model and the layout
        // binding.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("标题", a.getViewModel().getModel().getPageTitle());
        assertEquals("标题", ((com.elririx.view.databinding.ActivityWebDetailContainerBinding) a.binding).getPageTitle());

        ShadowWebView w = web(a.getWindow().getDecorView());
        assertEquals("https://m.example.com/a/1", w.getLastLoadedUrl());
        // With two history entries, back is expected to step the WebView back once rather than
        // finish the activity.
        w.pushEntryToHistory("https://m.example.com/a/1");
        w.pushEntryToHistory("https://m.example.com/a/2");
        a.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, w.getGoBackInvocations());
        assertFalse(a.isFinishing());

        // Tearing the page down must log a detail_duration event and a leave_detail_page event
        // carrying the stored item's id.
        c.pause().stop().destroy();
        assertTrue(log.stream().anyMatch(m -> m.startsWith("event detail_duration")));
        assertTrue(log.stream().anyMatch(m -> m.startsWith("event leave_detail_page") && m.contains("news_id=n1")));
        assertNull(DopamDataModel.INSTANCE.getDopamItemModel());
    }

    @Test
    public void fileChosenForThePageReachesIt() {
        WebDetailActivity a = detail("https://m.example.com/a/1").get();
        android.webkit.WebView webView = findWebView(a.getWindow().getDecorView());
        List<Uri> got = new ArrayList<>();
        // Calls the page's file-chooser hook directly. The activity must start a picker for a
        // result, whose intent is then answered as RESULT_OK with the picked URI.
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, v -> got.addAll(Arrays.asList(v)), null);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(picked));
        assertEquals(Collections.singletonList(picked), got);

        // a cancelled pick answers the page too, so its file input can open again
        List<Uri[]> answers = new ArrayList<>();
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, answers::add, null);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(1, answers.size());
        // The cancelled pick reaches the callback exactly once, with null rather than an empty
        // array.
        assertNull(answers.get(0));
    }

    @Test
    public void pageGetsTheLocationOnlyWhenTheUserAllows() {
        WebDetailActivity a = detail("https://m.example.com/a/1").get();
        android.webkit.WebView webView = findWebView(a.getWindow().getDecorView());
        List<Boolean> allowed = new ArrayList<>();
        shadowOf(webView).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://m.example.com",
                (origin, allow, retain) -> allowed.add(allow));
        assertTrue(allowed.isEmpty());
        // The positive button grants; the looper drain lets the click handling reach the callback.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(true), allowed);
        // asked again and dismissed: the page hears no
        shadowOf(webView).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://m.example.com",
                (origin, allow, retain) -> allowed.add(allow));
        // cancel() closes the dialog without pressing either button, and the page must then be
        // told false.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(true, false), allowed);
    }

    // ShadowNetworkInfo leaves the type name null; Android names the network "WIFI" / "MOBILE"
    private static NetworkInfo network(int type, String name) {
        // CONNECTED state, subtype 0 and available; the two networks the tests use differ only in
        // type and name.
        NetworkInfo n = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(n, "mTypeName", name);
        return n;
    }

    // the texts of the page's toasts (a custom view each)
    private List<String> pageToasts() {
        List<String> out = new ArrayList<>();
        for (Toast t : shadowOf(app).getShownToasts()) {
            // Each toast's view is a group whose first child is the TextView holding the message.
            out.add(((TextView) ((android.view.ViewGroup) t.getView()).getChildAt(0)).getText().toString());
        }
        return out;
    }

    @Test
    public void toastOnlyOffWifiAndOnlyUpToItsCount() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI, "WIFI"));
        // With the cap at 2, three pages opened on mobile data below yield only two toasts, so the
        // count carries across page openings.
        WebDetailViewModel.Companion.setWifiToastNum(2);
        // On WiFi, opening a page must show no toast at all.
        detail("https://m.example.com/a/1");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pageToasts().isEmpty());

        shadowOf(cm).setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE, "MOBILE"));
        // Three openings on mobile data against a cap of 2: exactly two copies of the off-WiFi
        // message are expected.
        detail("https://m.example.com/a/2");
        detail("https://m.example.com/a/3");
        detail("https://m.example.com/a/4");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.nCopies(2, "当前为非WiFi环境，请注意流量消耗"), pageToasts());
    }

    @Test
    public void homeClickedJsEventFinishesThePage() {
        WebDetailActivity a = detail("https://cpu.baidu.com/1/app").get();
        // Events arrive as JSON text with an eventName field; the log event here must leave the
        // page open, and only the homeClicked event below finishes it.
        a.getViewModel().getBaiduJavascriptInjecter().onJsEvent("{\"eventName\":\"log\",\"message\":\"x\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(a.isFinishing());
        a.getViewModel().getBaiduJavascriptInjecter().onJsEvent("{\"eventName\":\"homeClicked\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void homeOverrideIsTriedAgainOnTheNextBaiduPage() {
        // A TestScheduler replaces the computation scheduler, so timers on it move only when the
        // test advances the clock. The reset in finally restores RxJava's schedulers for other
        // tests.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        try {
            WebDetailActivity a = detail("https://cpu.baidu.com/1/app").get();
            BaiduJavascriptInjecter injecter = a.getViewModel().getBaiduJavascriptInjecter();
            injecter.startInjecter("https://cpu.baidu.com/1/app");
            // Six clock seconds on the first page must end its timer, leaving the private
            // timerDisposable field, read by reflection, null.
            clock.advanceTimeBy(6, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(ReflectionHelpers.getField(injecter, "timerDisposable"));
            // the first page used up its tries; the next page gets its own
            injecter.startInjecter("https://cpu.baidu.com/2/app");
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            // A different URL must start a fresh timer, which is still running one clock second
            // in.
            assertNotNull(ReflectionHelpers.getField(injecter, "timerDisposable"));
        } finally {
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void appLinkGoesToAnotherApp() {
        WebDetailActivity a = detail("https://m.example.com/a/1").get();
        android.webkit.WebView webView = findWebView(a.getWindow().getDecorView());
        android.webkit.WebViewClient client = shadowOf(webView).getWebViewClient();
        // An ordinary link on the web is loaded in place, so the client does not take it over.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://m.example.com/a/2"));
        // The first app-scheme link is consumed yet starts nothing. The second is consumed and
        // sent out as an ACTION_VIEW intent carrying that URI.
        assertTrue(client.shouldOverrideUrlLoading(webView, "imgotv://play/1"));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(client.shouldOverrideUrlLoading(webView, "weixin://dl/business"));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("weixin://dl/business", next.getDataString());
    }
}
