package com.draralio.sdk.common.ui.mvp;

import android.os.Handler;
import android.os.Looper;

import com.draralio.sdk.common.util.BaseApp;
import com.draralio.sdk.common.util.ToastUtil;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Presenter of a screen U (fragment or activity) with model M. Both are made from the generic
 * arguments: {@link #create(Object)} reads P from the UI class, then M from P.
 */
public class YLPresenter<U, M extends YLModel> {
    /**
     * One handler shared by every presenter for doUITask.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Weak, so a pending request does not keep the screen; get() can return null once it is gone.
     */
    protected WeakReference<U> ui;
    protected M model;

    /** Makes the presenter named by ui's generic argument, with its model, bound to ui. */
    @SuppressWarnings("unchecked")
    public static <P extends YLPresenter> P create(Object ui) {
        P presenter = (P) newInstance(typeArgument(ui.getClass(), YLPresenter.class));
        presenter.ui = new WeakReference<>(ui);
        // The model class is found the same way, from the presenter class's generic superclass.
        presenter.model = (YLModel) newInstance(typeArgument(presenter.getClass(), YLModel.class));
        presenter.model.setPresenter(presenter);
        return presenter;
    }

    /** The first type argument of the nearest generic superclass that is a subtype of bound. */
    static Class<?> typeArgument(Class<?> cls, Class<?> bound) {
        // Nearest superclass first. For Foo extends YLBaseFragment<BarPresenter> and bound
        // YLPresenter, this returns BarPresenter.
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            Type t = c.getGenericSuperclass();
            if (t instanceof ParameterizedType) {
                for (Type arg : ((ParameterizedType) t).getActualTypeArguments()) {
                    if (arg instanceof ParameterizedType) {
                        // A parameterized argument such as SomePresenter<X> counts as its raw
                        // class.
                        arg = ((ParameterizedType) arg).getRawType();
                    }
                    // Only classes match; type variables are skipped, and the first matching
                    // argument wins.
                    if (arg instanceof Class && bound.isAssignableFrom((Class<?>) arg)) {
                        return (Class<?>) arg;
                    }
                }
            }
        }
        throw new IllegalArgumentException("no " + bound.getSimpleName() + " argument on " + cls);
    }

    private static Object newInstance(Class<?> cls) {
        try {
            // Needs a no-argument constructor, private allowed. Abstract or non-static inner
            // classes fail with IllegalStateException.
            Constructor<?> c = cls.getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot make " + cls, e);
        }
    }

    /** Runs before the UI's view is built. */
    protected void initIntentData() {
    }

    /** Runs after the UI's view is built. */
    protected void initData() {
    }

    /**
     * Overrides should call super so the model's onDestroy still runs.
     */
    protected void onDestroy() {
        if (model != null) {
            model.onDestroy();
        }
    }

    /** Entry points for the UI base classes. */
    public final void performInitIntentData() {
        initIntentData();
    }

    public final void performInitData() {
        initData();
    }

    public final void performDestroy() {
        onDestroy();
    }

    /** Runs the task now when on the main thread, else posts it there. */
    public void doUITask(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // On the main thread the task runs before doUITask returns.
            task.run();
        } else {
            MAIN.post(task);
        }
    }

    public void showToast(final String msg) {
        doUITask(new Runnable() {
            @Override
            public void run() {
                // Shown with the application context, not the screen's.
                ToastUtil.show(BaseApp.get(), msg);
            }
        });
    }
}
