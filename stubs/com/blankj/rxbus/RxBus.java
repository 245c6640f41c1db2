// Stand-in for RxBus (com.blankj:rxbus 1.x): an event bus without RxJava. Callbacks are matched by
// the event class named in their generic superclass (Callback<ArrayList<X>> receives any ArrayList),
// and always run on the main thread. postSticky also keeps the event for later subscribeSticky calls.
package com.blankj.rxbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public final class RxBus {

    private static final RxBus DEFAULT = new RxBus();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Subscription> subscriptions = new ArrayList<>();
    /** Last sticky event per event class, in the order they were posted (oldest first). */
    private final LinkedHashMap<Class<?>, Object> stickyEvents = new LinkedHashMap<>();

    private RxBus() {
    }

    public static RxBus getDefault() {
        return DEFAULT;
    }

    /** Delivers event to every callback whose event class it is an instance of. */
    public void post(Object event) {
        if (event == null) {
            return;
        }
        List<Subscription> targets = new ArrayList<>();
        synchronized (this) {
            for (Subscription subscription : subscriptions) {
                if (subscription.eventClass.isInstance(event)) {
                    targets.add(subscription);
                }
            }
        }
        for (Subscription subscription : targets) {
            deliver(subscription, event);
        }
    }

    /** Like post, and the event is also kept as the sticky event of its class. */
    public <T> void postSticky(T event) {
        if (event == null) {
            return;
        }
        synchronized (this) {
            stickyEvents.remove(event.getClass());
            stickyEvents.put(event.getClass(), event);
        }
        post(event);
    }

    /** Drops event if it is still the sticky event of its class. */
    public synchronized void removeSticky(Object event) {
        stickyEvents.remove(event.getClass(), event);
    }

    public <T> void subscribe(Object subscriber, Callback<T> callback) {
        add(subscriber, callback);
    }

    /** Subscribes, then delivers at once the most recent sticky event that fits the callback. */
    public <T> void subscribeSticky(Object subscriber, Callback<T> callback) {
        Subscription subscription = add(subscriber, callback);
        Object latest = null;
        synchronized (this) {
            for (Object event : stickyEvents.values()) {
                if (subscription.eventClass.isInstance(event)) {
                    latest = event;
                }
            }
        }
        if (latest != null) {
            deliver(subscription, latest);
        }
    }

    /** Removes every callback registered for subscriber. */
    public synchronized void unregister(Object subscriber) {
        Iterator<Subscription> it = subscriptions.iterator();
        while (it.hasNext()) {
            Subscription subscription = it.next();
            if (subscription.subscriber == subscriber) {
                subscription.active = false;
                it.remove();
            }
        }
    }

    private synchronized Subscription add(Object subscriber, Callback<?> callback) {
        Subscription subscription = new Subscription(subscriber, callback, eventClassOf(callback));
        subscriptions.add(subscription);
        return subscription;
    }

    /** Runs the callback now on the main thread, or posts it there from any other thread. */
    private void deliver(final Subscription subscription, final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            subscription.invoke(event);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    subscription.invoke(event);
                }
            });
        }
    }

    /** The raw class of T in the Callback<T> that the callback's class extends. */
    private static Class<?> eventClassOf(Callback<?> callback) {
        Class<?> cls = callback.getClass();
        while (cls != null && cls != Callback.class) {
            Type superType = cls.getGenericSuperclass();
            if (superType instanceof ParameterizedType
                    && ((ParameterizedType) superType).getRawType() == Callback.class) {
                return rawClass(((ParameterizedType) superType).getActualTypeArguments()[0]);
            }
            cls = cls.getSuperclass();
        }
        return Object.class;
    }

    private static Class<?> rawClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return rawClass(((ParameterizedType) type).getRawType());
        }
        if (type instanceof GenericArrayType) {
            Class<?> component = rawClass(((GenericArrayType) type).getGenericComponentType());
            return java.lang.reflect.Array.newInstance(component, 0).getClass();
        }
        // Type variables and wildcards: nothing narrower is known.
        return Object.class;
    }

    private static final class Subscription {
        final Object subscriber;
        final Callback<?> callback;
        final Class<?> eventClass;
        volatile boolean active = true;

        Subscription(Object subscriber, Callback<?> callback, Class<?> eventClass) {
            this.subscriber = subscriber;
            this.callback = callback;
            this.eventClass = eventClass;
        }

        @SuppressWarnings("unchecked")
        void invoke(Object event) {
            // A callback unregistered while a delivery was queued is skipped.
            if (active) {
                ((Callback<Object>) callback).onEvent(event);
            }
        }
    }

    public abstract static class Callback<T> {
        public abstract void onEvent(T t);
    }
}
