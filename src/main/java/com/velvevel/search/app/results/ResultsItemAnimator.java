/*
 * Animates RecyclerView item removals and additions as staggered vertical slides, with removals
 * dropping down by the list's height one after another and additions rising into place only after
 * every removal has ended. animateAdd and animateRemove only queue holders. runPendingAnimations
 * starts the queued removals, lowest item first, and moves the queued adds into mAdds. runAdds
 * starts those adds either at once, when no removal is in flight, or from the end callback of the
 * last removal. mRemoves and mRunningAdds track the animations in flight, so isRunning and the
 * final dispatchAnimationsFinished depend on the listeners taking holders out of them.
 */
package com.velvevel.search.app.results;

import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ResultsItemAnimator
        extends SimpleItemAnimator
{

    /**
     * Milliseconds added to each successive item's start delay, so with 40 and three items the
     * delays are 0, 40 and 80.
     */
    private int mStaggerDelay = 40;
    /**
     * Adds slow down as they reach their resting place, while removes speed up as they leave.
     */
    private Interpolator mAddInterpolator = new DecelerateInterpolator();
    private Interpolator mRemoveInterpolator = new AccelerateInterpolator();
    /**
     * Its height is the distance every add and remove slides.
     */
    private RecyclerView mRecyclerView;

    /**
     * Holders queued by animateAdd and animateRemove, held until the next runPendingAnimations.
     */
    private List<RecyclerView.ViewHolder> mPendingAdds = new ArrayList<>();
    private List<RecyclerView.ViewHolder> mPendingRemoves = new ArrayList<>();
    /**
     * Removals that have started and not yet ended; queued adds wait until this list is empty.
     */
    private List<RecyclerView.ViewHolder> mRemoves = new ArrayList<>();
    /**
     * Sorted adds waiting for runAdds.
     */
    private List<RecyclerView.ViewHolder> mAdds = new ArrayList<>();
    /**
     * Adds that have started and not yet ended.
     */
    private List<RecyclerView.ViewHolder> mRunningAdds = new ArrayList<>();

    public ResultsItemAnimator(RecyclerView rv) {
        mRecyclerView = rv;
    }

    public int getStaggerDelay()
    {
        return mStaggerDelay;
    }

    public void setStaggerDelay(int staggerDelay)
    {
        mStaggerDelay = staggerDelay;
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder)
    {
        // Only queues the holder; returning true asks RecyclerView to call runPendingAnimations
        // later.
        mPendingRemoves.add(holder);
        return true;
    }
// TODO: Is there any way to run these at the same time and sequence correctly?
    // TODO: figure out why this array appears to contain the wrong list positions w/ removal from backing list; LayoutPos might be best
    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        // Shifts the new item down by the full list height before it is shown, so it starts below
        // the visible area and runAdds slides it back to 0.
        holder.itemView.setTranslationY(mRecyclerView.getHeight());
        mPendingAdds.add(holder);
        return true;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY)
    {
        // Moves are not animated; returning false requests no runPendingAnimations call for them.
        dispatchChangeFinished(holder, true);
        return false;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromLeft, int fromTop, int toLeft, int toTop)
    {
        // Changes are not animated either, and only the new holder is reported.
        dispatchChangeFinished(newHolder, false);
        return false;
    }

    @Override
    public void runPendingAnimations()
    {
        Log.d("holderpos", String.format("Running animations - add %d remove %d", mPendingAdds.size(), mPendingRemoves.size()));

        int delay = 0;
        int stagger = getStaggerDelay();

        // Sorts by descending Y so the lowest item on screen starts first.
        Collections.sort(mPendingRemoves, new YComparator(true));
        // Every removal is in mRemoves before any of them starts, so the first end callback cannot
        // find the list empty and start the adds too early.
        mRemoves.addAll(mPendingRemoves);

        // remove items one after another, lowest on screen first
        for (RecyclerView.ViewHolder holder : mPendingRemoves) {
            // TODO: do some mather magic that makes delays for each sequentially descending to ascending by viewholder.getY, then run in one loop
            Log.d("holderpos", String.format("%f Remove: old-%d; adapter-%d, layout-%d", holder.itemView.getY(), holder.getOldPosition(), holder.getAdapterPosition(), holder.getLayoutPosition()));

            // TODO: Our plan here is to stagger removes over the time it takes to remove the last item, so that adds can all start about the same time
            ViewCompat.animate(holder.itemView).translationY(mRecyclerView.getHeight()).setDuration(getRemoveDuration())
                    .setInterpolator(mRemoveInterpolator)
                    .setListener(new RemoveListener(holder))
                    .setStartDelay(delay)
                    .start();

            // For example, with a stagger of 40 the removes start at 0, 40 and 80 ms, so the last
            // one finishes 80 ms after the remove duration.
            delay += stagger;
        }

        mPendingRemoves.clear();

        // adds run now if nothing is being removed, otherwise once the last remove finishes
        if (!mPendingAdds.isEmpty()) {
            // Ascending Y, so the topmost new item rises first.
            Collections.sort(mPendingAdds, new YComparator());
            mAdds.addAll(mPendingAdds);
            mPendingAdds.clear();

            // While any removal is in flight, from this pass or an earlier one, the last
            // RemoveListener to end starts these adds instead.
            if (mRemoves.isEmpty()) {
                runAdds();
            }
        }
    }

    /**
     * Slides every waiting add from its offset back to translation 0, staggered the same way as
     * removals, then moves the holders to mRunningAdds so isRunning stays true until each
     * AddListener ends.
     */
    private void runAdds() {
        int delay = 0;
        int stagger = getStaggerDelay();

        for (RecyclerView.ViewHolder holder : mAdds) {
            Log.d("holderpos", String.format("%f Add: old-%d; adapter-%d, layout-%d", holder.itemView.getY(), holder.getOldPosition(), holder.getAdapterPosition(), holder.getLayoutPosition()));

            ViewCompat.animate(holder.itemView).translationY(0).setDuration(getAddDuration())
                    .setInterpolator(mAddInterpolator)
                    .setListener(new AddListener(holder))
                    .setStartDelay(delay)
                    .start();

            delay += stagger;
        }

        mRunningAdds.addAll(mAdds);
        mAdds.clear();
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder item)
    {
    }

    @Override
    public void endAnimations()
    {
    }

    @Override
    public boolean isRunning()
    {
        // mAdds needs no check, because adds wait there only while mRemoves is not empty and
        // runAdds empties it into mRunningAdds.
        return !mPendingAdds.isEmpty() || !mPendingRemoves.isEmpty() || !mRemoves.isEmpty() || !mRunningAdds.isEmpty();
    }

    @Override
    public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder)
    {
        return true;
    }

    /**
     * Tracks the end of one removal and, when it is the last removal, starts the waiting adds.
     */
    public class RemoveListener implements ViewPropertyAnimatorListener
    {
        private RecyclerView.ViewHolder mHolder;

        public RemoveListener(RecyclerView.ViewHolder holder)
        {
            mHolder = holder;
        }

        @Override
        public void onAnimationStart(View view)
        {
            dispatchRemoveStarting(mHolder);
        }

        @Override
        public void onAnimationEnd(View view)
        {
            // The last removal to end starts the adds before it reports itself finished.
            mRemoves.remove(mHolder);

            if (mRemoves.isEmpty()) {
                runAdds();
            }

            // Resets the offset so the view, if it is reused, is not left shifted off screen.
            view.setTranslationY(0);

            dispatchRemoveFinished(mHolder);
            // The overall finish is reported only once all queued and in-flight lists are empty.
            if (!isRunning()) {
                dispatchAnimationsFinished();
            }
        }

        @Override
        public void onAnimationCancel(View view)
        {
        }
    }

    public class AddListener implements ViewPropertyAnimatorListener
    {
        private RecyclerView.ViewHolder mHolder;

        public AddListener(RecyclerView.ViewHolder holder)
        {
            mHolder = holder;
        }

        @Override
        public void onAnimationStart(View view)
        {
            dispatchAddStarting(mHolder);
        }

        @Override
        public void onAnimationEnd(View view)
        {
            // Ensures the view rests exactly at its layout position.
            view.setTranslationY(0);
            mRunningAdds.remove(mHolder);
            dispatchAddFinished(mHolder);
            if (!isRunning()) {
                dispatchAnimationsFinished();
            }
        }

        @Override
        public void onAnimationCancel(View view)
        {
        }
    }

    /**
     * Orders holders by the on-screen Y of their item views, ascending by default.
     */
    public class YComparator
            implements Comparator<RecyclerView.ViewHolder>
    {
        boolean mDes;

        public YComparator()
        {
            this(false);
        }

        public YComparator(boolean descending)
        {
            mDes = descending;
        }

        @Override
        public int compare(RecyclerView.ViewHolder lhs, RecyclerView.ViewHolder rhs)
        {
            float diff = lhs.itemView.getY() - rhs.itemView.getY();
            // The difference is cut toward zero, so items less than a pixel apart compare equal;
            // for example, Y values of 100.7 and 100.2 give 0.
            int ret = (int) diff;
            // Negating the result reverses the order for descending sorts.
            return mDes ? ret * -1: ret;
        }
    }
}
