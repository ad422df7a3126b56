/*
 * Keeps one stored record holding a list of jobs, a cursor (startingIndex) into that list and a
 * waiting flag. getInstanceOfDailyJobs loads the stored record, or builds a new one whose
 * superclass value is set one day ahead. saveNewJobs replaces the list, rewinds the cursor and
 * saves. getRemainingJobsCount always reads the stored record, not the object it is called on.
 */
package com.velvevel.jobseeker.entities;

import android.content.Context;

import com.velvevel.data.ActiveSingleRecord;
import com.velvevel.jobseeker.models.jobs.JobDetailModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class DailyJobsEntity extends ActiveSingleRecord<DailyJobsEntity> implements Serializable {

	private static final long serialVersionUID = 2L;

	protected ArrayList<JobDetailModel> list = new ArrayList<JobDetailModel>();
	protected int startingIndex;
	protected boolean waiting;

	public DailyJobsEntity(Date expiration) {
		super(expiration);
	}

	public ArrayList<JobDetailModel> getList() {
		return list;
	}

	public void setList(ArrayList<JobDetailModel> list) {
		this.list = list;
	}
	
	public int getRemainingJobsCount(Context context) {
		
		// Because the count comes from the stored copy, a cursor change made with
		// incrementStartingIndex is not counted until save is called. Example: a stored list of 10
		// with startingIndex 3 gives 7; no record or a null list gives 0.
		DailyJobsEntity instance = DailyJobsEntity.findOne(context, DailyJobsEntity.class);
		
		if (instance != null && instance.getList() != null)
			return instance.getList().size() - instance.getStartingIndex();
						
		return 0;
	}
		
	public int getStartingIndex() {
		return startingIndex;
	}

	public void setStartingIndex(int startingIndex) {
		this.startingIndex = startingIndex;
	}

	public Boolean getWaiting() {
		return waiting;
	}

	public void setWaiting(Boolean waiting) {
		this.waiting = waiting;
	}

	public static DailyJobsEntity getInstanceOfDailyJobs(Context context) {
		
		DailyJobsEntity instance = DailyJobsEntity.findOne(context, DailyJobsEntity.class);
		
		if (instance == null) {
			Calendar calendar = Calendar.getInstance();
						
			// Calendar.add rolls over month and year ends, so 31 December becomes 1 January.
			calendar.add(Calendar.DAY_OF_YEAR, 1);
			
			instance = new DailyJobsEntity(calendar.getTime());
		}
		
		return instance;
	}

	public void incrementStartingIndex() {
		startingIndex++;
	}
	
	public static void saveNewJobs(Context context, ArrayList<JobDetailModel> jobs) {
				
		DailyJobsEntity dailyJobs = getInstanceOfDailyJobs(context);
		
		dailyJobs.setList(jobs);
		// A new list always starts from its first job, so the old cursor must not carry over.
		dailyJobs.setStartingIndex(0);
		dailyJobs.setWaiting(false);
		
		dailyJobs.save(context);		
	}	
}
