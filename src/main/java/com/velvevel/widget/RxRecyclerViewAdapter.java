package com.velvevel.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jakewharton.rxbinding.view.RxView;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

/**
 * Abstract class that stitches together the rx binding view events
 */
public abstract class RxRecyclerViewAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    /**
     * One subject is shared by every view holder, so subscribers see clicks from all rows.
     */
    private PublishSubject<T> mClickSubject;

    public abstract static class ViewHolder<T> extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * T here is the bound item type, separate from the adapter's view holder type.
         */
        public abstract void onBindViewHolderItem(T item);
    }

    /**
     * RecyclerView adapter that emits {@link RecyclerView.ViewHolder} from {@link #onCreateViewHolder(ViewGroup, int)}
     * on click.  You override the {@link #supplyViewHolder(ViewGroup, int)} to initially build a
     * {@link ViewHolder} instance to be usedin {@link #onBindViewHolder(ViewHolder, int)}
     *
     * @param <T> Viewholder type
     */
    public RxRecyclerViewAdapter() {
        super();
        mClickSubject = PublishSubject.create();
    }

    /**
     * Provide the layout for the viewholder
     *
     * @param parent   RecyclerView
     * @param viewType view type
     * @return the new view holder
     */
    protected abstract T supplyViewHolder(ViewGroup parent, int viewType);

    /**
     * Observable<T> which represents the current item clicked by the user
     *
     * @return Observable<T>
     */
    public Observable<T> itemClicks() {
        // A PublishSubject replays nothing, so clicks made before subscription are lost.
        return mClickSubject;
    }

    @Override
    public T onCreateViewHolder(final ViewGroup parent, int viewType) {
        // RxView.clicks installs its own click listener on itemView, replacing any listener set in
        // supplyViewHolder.
        final T viewHolder = supplyViewHolder(parent, viewType);

        // Automatically unsubscribe on parent detaching from window using .takeUntil
        RxView.clicks(viewHolder.itemView)
                .takeUntil(RxView.detaches(parent))
                .map(new Func1<Void, T>() {
                    @Override
                    public T call(Void view) {
                        // Emits the holder rather than the view, so subscribers can read its
                        // adapter position.
                        return viewHolder;
                    }
                })
                .subscribe(new Action1<T>() {
                    @Override
                    public void call(T clicked) {
                        // Forward clicks only, so one holder's completion does not end the shared subject.
                        mClickSubject.onNext(clicked);
                    }
                });
        return viewHolder;
    }
}
