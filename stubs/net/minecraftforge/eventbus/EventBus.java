// Stand-in for Forge 47 net.minecraftforge.eventbus.EventBus
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/** An event bus: listeners in the order they came; a cancelled event reaches no further listener. */
public class EventBus implements IEventBus {
    private static final Pattern CAST_TARGET = Pattern.compile("cannot be cast to class ([\\w.$]+)");

    private record Listener(Class<?> eventType, Consumer<Event> call) {
    }

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final Set<Object> registered = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<>()));

    @Override
    public void register(Object target) {
        if (!registered.add(target)) {
            return;
        }
        boolean isClass = target instanceof Class<?>;
        Class<?> type = isClass ? (Class<?>) target : target.getClass();
        for (Method method : type.getMethods()) {
            if (!method.isAnnotationPresent(SubscribeEvent.class) || Modifier.isStatic(method.getModifiers()) != isClass) {
                continue;
            }
            Class<?>[] params = method.getParameterTypes();
            if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
                throw new IllegalArgumentException("@SubscribeEvent method " + method + " must take exactly one Event");
            }
            method.setAccessible(true);
            Object receiver = isClass ? null : target;
            listeners.add(new Listener(params[0], event -> invoke(method, receiver, event)));
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> consumer) {
        Consumer<Event> call = (Consumer<Event>) consumer;
        listeners.add(new Listener(eventTypeOf(consumer), call));
    }

    @Override
    public boolean post(Event event) {
        // Forge orders listeners by EventPriority, but this stub has no priorities and calls
        // listeners in the order they were added.
        for (Listener listener : listeners) {
            // Once the event is cancelled, no later listener runs here; Forge still calls
            // listeners that subscribed with receiveCanceled.
            if (event.isCanceled()) {
                break;
            }
            if (listener.eventType().isInstance(event)) {
                listener.call().accept(event);
            }
        }
        return event.isCanceled();
    }

    private static void invoke(Method method, Object receiver, Event event) {
        try {
            method.invoke(receiver, event);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException runtime) {
                throw runtime;
            }
            if (e.getCause() instanceof Error error) {
                throw error;
            }
            throw new IllegalStateException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The event type a consumer takes. A class that implements Consumer has a typed accept method.
     * A lambda keeps no generic type at run time, but its accept(Object) casts the argument to
     * the event type before anything else runs: handed an object that is no event, it fails at
     * that cast, and the ClassCastException names the type.
     */
    private static Class<?> eventTypeOf(Consumer<?> consumer) {
        for (Method method : consumer.getClass().getMethods()) {
            if (method.getName().equals("accept") && !method.isBridge() && method.getParameterCount() == 1
                    && method.getParameterTypes()[0] != Object.class) {
                return method.getParameterTypes()[0];
            }
        }
        try {
            @SuppressWarnings("unchecked")
            Consumer<Object> raw = (Consumer<Object>) consumer;
            raw.accept(new Object());
        } catch (ClassCastException e) {
            Matcher matcher = CAST_TARGET.matcher(String.valueOf(e.getMessage()));
            if (matcher.find()) {
                try {
                    return Class.forName(matcher.group(1), false, consumer.getClass().getClassLoader());
                } catch (ClassNotFoundException notFound) {
                    throw new IllegalArgumentException("Unknown event type of listener " + consumer, notFound);
                }
            }
        }
        throw new IllegalArgumentException("Cannot tell the event type of listener " + consumer);
    }
}
