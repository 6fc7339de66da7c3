// Stand-in for the IM SDK's EventBus (2.x style): subscribers' public onEvent / onEventMainThread
// methods whose one parameter accepts the event are called by name.
package io.rong.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus {
    private static final EventBus DEFAULT = new EventBus();
    private final List<Object> subscribers = new CopyOnWriteArrayList<>();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    /**
     * Registering the same subscriber twice is silently ignored here, and a subscriber with no
     * onEvent methods is accepted; EventBus 2.x throws an EventBusException in both cases.
     */
    public void register(Object subscriber) {
        if (!subscribers.contains(subscriber)) subscribers.add(subscriber);
    }

    public void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(final Object event) {
        boolean onMain = Looper.myLooper() == Looper.getMainLooper();
        for (final Object subscriber : subscribers) {
            for (final Method m : subscriber.getClass().getMethods()) {
                Class<?>[] types = m.getParameterTypes();
                if (types.length != 1 || !types[0].isInstance(event)) continue;
                if ("onEvent".equals(m.getName()) || ("onEventMainThread".equals(m.getName()) && onMain)) {
                    invoke(subscriber, m, event);
                } else if ("onEventMainThread".equals(m.getName())) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (subscribers.contains(subscriber)) invoke(subscriber, m, event);
                        }
                    });
                }
            }
        }
    }

    private static void invoke(Object subscriber, Method m, Object event) {
        try {
            m.invoke(subscriber, event);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
