/*
 * Adds a snap callback to LinearSnapHelper. A scroll listener, registered when the helper is
 * attached, reports the first fully visible item once scrolling settles after a user drag.
 * mCanSnap is raised by a drag and cleared after a report, and mPreviousPosition stops the same
 * position from being reported twice in a row. The RecyclerView needs a LinearLayoutManager.
 */
package com.velvevel.widget;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class CarouselSnapHelper extends LinearSnapHelper {

    private SnapListener mSnapListener;
    private int mPreviousPosition = RecyclerView.NO_POSITION;
    /**
     * Raised only by a drag, so settles that follow purely programmatic scrolls report nothing.
     */
    private boolean mCanSnap;

    private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull final RecyclerView recyclerView, final int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // With no listener set, drags are not even tracked, so setting a listener later starts
            // from the next drag.
            if (mSnapListener != null) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    mCanSnap = true;
                }

                if (newState == RecyclerView.SCROLL_STATE_IDLE && mCanSnap) {
                    // The cast needs a LinearLayoutManager; any other manager throws
                    // ClassCastException here.
                    int curPosition = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();

                    // Example: a drag that starts on item 2 and settles on item 2 reports nothing
                    // and leaves mCanSnap raised, so the next settle on a new item still reports.
                    if (curPosition != RecyclerView.NO_POSITION && curPosition != mPreviousPosition) {
                        mSnapListener.onSnap(curPosition);
                        mPreviousPosition = curPosition;
                        mCanSnap = false;
                    }
                }
            }
        }
    };

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException {
        super.attachToRecyclerView(recyclerView);

        if (recyclerView != null) {
            recyclerView.addOnScrollListener(mScrollListener);
        }
    }

    public void setSnapListener(SnapListener snapListener) {
        mSnapListener = snapListener;
    }

    public interface SnapListener {
        void onSnap(int position);
    }
}
