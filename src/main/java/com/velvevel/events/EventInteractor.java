/*
 * Routes each logged event to the adapters registered for its exact runtime class, running them
 * off the caller's thread. A Builder gathers adapter lists keyed by event class and hands its map
 * to a new interactor through the private setter. The map is passed by reference, so adapters
 * added through the same Builder after build still reach that interactor.
 */
package com.velvevel.events;

import com.velvevel.events.entities.IEvent;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.schedulers.Schedulers;

public class EventInteractor implements IEventInteractor {
    /**
     * Null when built with no adapters; otherwise maps an event class to its adapters in
     * registration order.
     */
    private Map<Class, List<IEventAdapter>> mAdapters;

    private EventInteractor() {
    }

    @Override
    public void logEvent(final IEvent event) {
        // With no adapters at all, logging does nothing and schedules no work.
        if (mAdapters == null) {
            return;
        }

        // logEvent returns at once; the lookup and the adapter calls run later on an RxJava
        // io-scheduler thread.
        Observable
                .fromCallable(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        // Lookup uses the exact class, so adapters registered for a supertype are
                        // not found for a subclass event.
                        List<IEventAdapter> list = mAdapters.get(event.getClass());

                        if (list == null) {
                            return null;
                        }

                        for (IEventAdapter adapter : list) {
                            adapter.process(event);
                        }

                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe()
        ;
    }

    private void setAdapters(Map<Class, List<IEventAdapter>> adapters) {
        mAdapters = adapters;
    }

    public static final class Builder {
        private Map<Class, List<IEventAdapter>> mAdapters = new HashMap<>();

        public EventInteractor build() {
            EventInteractor interactor = new EventInteractor();

            // An empty map leaves the interactor's field null, which makes logEvent return early.
            if (mAdapters.size() > 0) {
                interactor.setAdapters(mAdapters);
            }

            return interactor;
        }

        /**
         * Adapters for one type accumulate across calls in order; a null or empty array is
         * ignored, and duplicates are kept, so one adapter added twice runs twice.
         */
        public <TEvent extends IEvent> Builder addAdapters(final Class<TEvent> type, IEventAdapter<? super TEvent> ... adapters) {
            if (adapters == null || adapters.length <= 0) {
                return this;
            }

            List<IEventAdapter> list = mAdapters.get(type);

            if (list == null) {
                list = new LinkedList<>();
                mAdapters.put(type, list);
            }

            for(IEventAdapter adapter : adapters) {
                list.add(adapter);
            }

            return this;
        }
    }
}
