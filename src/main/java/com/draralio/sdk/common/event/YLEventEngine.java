/*
 * Delivers posted objects to the annotated one-argument methods of registered subscribers.
 * register caches each subscriber's matching methods, and post hands delivery to the main thread.
 * deliver then calls every cached method whose parameter type accepts the event. It works on a
 * snapshot taken under the same lock that register and unregister use.
 */
package com.draralio.sdk.common.event;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** An event bus: @YLSubscribe methods, private ones included, get the events posted to it. */
public class YLEventEngine {
    private static final YLEventEngine DEFAULT = new YLEventEngine();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<Object, List<Method>> subscribers = new LinkedHashMap<>();

    public static YLEventEngine getDefault() {
        return DEFAULT;
    }

    public synchronized void register(Object subscriber) {
        // Registering an object that is already registered does nothing, so it never receives an
        // event twice.
        if (subscribers.containsKey(subscriber)) {
            return;
        }
        List<Method> methods = new ArrayList<>();
        for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(YLSubscribe.class) && m.getParameterTypes().length == 1) {
                    m.setAccessible(true);
                    methods.add(m);
                }
            }
        }
        subscribers.put(subscriber, methods);
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(final Object event) {
        // On the main thread delivery is synchronous and finishes before post returns; from any
        // other thread it is queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(event);
        } else {
            main.post(new Runnable() {
                @Override
                public void run() {
                    deliver(event);
                }
            });
        }
    }

    private void deliver(Object event) {
        Map<Object, List<Method>> copy;
        synchronized (this) {
            // The snapshot lets handlers register or unregister during delivery without disturbing
            // the loop.
            copy = new LinkedHashMap<>(subscribers);
        }
        for (Map.Entry<Object, List<Method>> e : copy.entrySet()) {
            for (Method m : e.getValue()) {
                // Because matching uses isInstance, a handler taking a supertype also gets subtype
                // events, and a null event matches no handler.
                if (m.getParameterTypes()[0].isInstance(event)) {
                    try {
                        m.invoke(e.getKey(), event);
                    } catch (Exception ex) {
                        throw new RuntimeException(ex.getCause() != null ? ex.getCause() : ex);
                    }
                }
            }
        }
    }
}
