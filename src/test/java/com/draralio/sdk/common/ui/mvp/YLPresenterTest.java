/*
 * Checks that a fragment builds its presenter and model from its generic type arguments and links
 * them both ways. It also checks that presenter hooks run around view creation in a fixed order,
 * and that doUITask runs work on the main thread. A static list records the hook calls across the
 * nested classes.
 */
package com.draralio.sdk.common.ui.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class YLPresenterTest {
    /**
     * Shared by everything in this class, and cleared at the start of the test that reads it.
     */
    static final List<String> calls = new ArrayList<>();

    public static class TestModel extends YLModel<TestPresenter> {
    }

    public static class TestPresenter extends YLPresenter<TestFragment, TestModel> {
        @Override
        protected void initIntentData() {
            // ui refers to the fragment; the flag shows whether its view exists yet, and here it
            // is false.
            calls.add("initIntentData view=" + (ui.get().getView() != null));
        }

        @Override
        protected void initData() {
            calls.add("initData view=" + (ui.get().getView() != null));
        }
    }

    public static class TestFragment extends YLBaseFragment<TestPresenter> {
        @Override
        public View onCreateContentView(LayoutInflater inflater) {
            calls.add("onCreateContentView");
            return new FrameLayout(inflater.getContext());
        }

        @Override
        public void initView(View view) {
            calls.add("initView");
        }
    }

    @Test
    public void presenterAndModelComeFromGenericsInOrder() {
        calls.clear();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TestFragment fragment = new TestFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        assertEquals(TestPresenter.class, fragment.presenter.getClass());
        assertEquals(TestModel.class, fragment.presenter.model.getClass());
        // The model points back at the presenter that owns it, and the presenter's ui reference
        // holds this fragment.
        assertSame(fragment.presenter, fragment.presenter.model.presenter);
        assertSame(fragment, fragment.presenter.ui.get());
        assertEquals(List.of("initIntentData view=false", "onCreateContentView", "initView", "initData view=true"), calls);
        assertTrue(fragment.isShow());
    }

    @Test
    public void doUITaskRunsAtOnceOnMainThreadAndPostsFromOthers() throws Exception {
        // A presenter created without any fragment is enough for doUITask.
        TestPresenter presenter = new TestPresenter();
        boolean[] ran = new boolean[2];
        // The test thread is the main looper thread, so the task runs before doUITask returns.
        presenter.doUITask(() -> ran[0] = true);
        assertTrue(ran[0]);

        Thread t = new Thread(() -> presenter.doUITask(() -> ran[1] = Looper.myLooper() == Looper.getMainLooper()));
        t.start();
        t.join();
        // From another thread the task is only queued. It has not run until the main looper is
        // idled, and then it runs on the main thread.
        assertFalse(ran[1]);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ran[1]);
    }
}
