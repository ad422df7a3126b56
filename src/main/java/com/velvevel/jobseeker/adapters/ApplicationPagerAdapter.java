/*
 * Supplies the pages of a multi-step application form, one fragment per Group, and passes
 * ViewPager page events on to the hosting activity. The adapter keeps the ordered group list.
 * Callers grow, replace or trim it through setGroup, setGroups and removeGroupsAbove, and each of
 * these calls notifyDataSetChanged so the pager rebuilds its pages. getItem picks the fragment
 * class from the group's id. The activity's callbacks fire only when this adapter is also
 * registered as the pager's page change listener.
 */
package com.velvevel.jobseeker.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velvevel.jobseeker.app.application.groups.AvailabilityFragment;
import com.velvevel.jobseeker.app.application.groups.ContactInformationFragment;
import com.velvevel.jobseeker.app.application.groups.DatePickerFragment;
import com.velvevel.jobseeker.app.application.groups.MultipleChoiceFragment;
import com.velvevel.jobseeker.app.application.groups.SpinnerFragment;
import com.velvevel.jobseeker.app.application.groups.VideoFragment;
import com.velvevel.jobseeker.models.application.Group;
import com.velvevel.jobseeker.models.application.Question;
import com.velvevel.jobseeker.models.application.enumerations.GroupType;

import java.util.ArrayList;

public class ApplicationPagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {

	/**
	 * Implemented by the activity passed to the constructor. It receives the selected position,
	 * plus a start notice and a stop notice around each drag gesture.
	 */
	public interface OnAdapterStateChangeListener {

		public void onPageSelected(int position);
		public void onPageStartScrolling();
		public void onPageStopScrolling();

	}

	private ArrayList<Group> groups = new ArrayList<Group>();
	private OnAdapterStateChangeListener onAdapterStateChangeCallback;
	/**
	 * Set true on the first DRAGGING state and cleared on IDLE, so repeated DRAGGING reports
	 * during one gesture raise onPageStartScrolling only once.
	 */
	private boolean pageScrolling;

	public ApplicationPagerAdapter(FragmentActivity a) {
		super(a.getSupportFragmentManager());
		// The activity must implement OnAdapterStateChangeListener, or this cast throws
		// ClassCastException and construction fails.
		onAdapterStateChangeCallback = (OnAdapterStateChangeListener) a;
	}

	public Group getGroup(int index) {
		// Returns null for an index at or past the end, which lets getItem and
		// setMultiChoiceAnswer test for a missing page.
		return groups.size() > index ? groups.get(index) : null;
	}

	public void setGroup(int position, Group group) {
		if (groups != null) {
			// An existing page is replaced in place, while a position equal to the current size
			// appends a new last page.
			if (groups.size() > position) {
				groups.set(position, group);
			} else {
				groups.add(position, group);
			}
		}
		notifyDataSetChanged();
	}

	public ArrayList<Group> getGroups() {
		// Returns the live list, not a copy, so the pager sees changes made through it only after
		// notifyDataSetChanged runs.
		return groups;
	}

	public void setGroups(ArrayList<Group> groups) {
		// A null list is ignored and the current pages stay as they are.
		if (groups != null) {
			this.groups = groups;
			notifyDataSetChanged();
		}
	}

	/**
	 * Keeps groups 0 through groupIndex and drops every later one. For example, groupIndex 2 with
	 * five groups removes indices 4 then 3, leaving three pages.
	 */
	public void removeGroupsAbove(int groupIndex) {
		int nextPostion = groupIndex + 1;
		if (nextPostion < groups.size()) {
			// Removing from the end backwards keeps the indices still to be removed stable during
			// the loop.
			for (int i = groups.size() - 1; i >= nextPostion; i--) {
				groups.remove(i);
			}

			notifyDataSetChanged();
		}
	}

	/**
	 * Stores the answer on the first question of that page's group and does not call
	 * notifyDataSetChanged.
	 */
	public void setMultiChoiceAnswer(int currentItem, String answer) {
		Group group = getGroup(currentItem);
		if (group != null && group.getQuestion(0) != null) {
			Question question = group.getQuestion(0);
			question.setAnswer(answer);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (onAdapterStateChangeCallback != null) {
			switch (state) {
				// IDLE always clears the flag and reports a stop, even when no drag preceded it.
				case ViewPager.SCROLL_STATE_IDLE:
					pageScrolling = false;
					onAdapterStateChangeCallback.onPageStopScrolling();
					break;
				case ViewPager.SCROLL_STATE_DRAGGING:
					if (!pageScrolling) {
						pageScrolling = true;
						onAdapterStateChangeCallback.onPageStartScrolling();
					}
					break;
				// SETTLING and any other state are ignored.
				default:
					break;
			}
		}
	}

	@Override
	public void onPageSelected(int position) {
		if (onAdapterStateChangeCallback != null) {
			onAdapterStateChangeCallback.onPageSelected(position);
		}
	}

	@Override
	public int getCount() {
		return groups.size();
	}

	@Override
	public Fragment getItem(int position) {
		Group group = getGroup(position);
		if (group != null) {
			switch (group.getId()) {
				case GroupType.CONTACT_INFORMATION: // Contact info
					return ContactInformationFragment.newInstance(group, position);
				case GroupType.BIRTHDAY: // Date
					return DatePickerFragment.newInstance(group, position);
				case GroupType.WORK_EXPERIENCE: // Dropdown
					return SpinnerFragment.newInstance(group, position);
				// Three group types share MultipleChoiceFragment. Each fragment receives the group
				// and its page position.
				case GroupType.HIGH_SCHOOL_DIPLOMA: // MultiChoice
				case GroupType.DRIVERS_LICENSE:
				case GroupType.AUTHORIZED_TO_WORK:
					return MultipleChoiceFragment.newInstance(group, position);
				case GroupType.AVAILABILITY: // Availability
					return AvailabilityFragment.newInstance(group, position);
				case GroupType.VIDEO: // Video
					return VideoFragment.newInstance(group, position);
				default:
					break;
			}
		}

		// Unmatched ids fall back to ContactInformationFragment. Positions with no group fall back
		// to it too, and in that case it receives a null group.
		return ContactInformationFragment.newInstance(group, position);
	}

}
