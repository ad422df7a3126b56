package com.velvevel.jobseeker.models.jobs;

import java.util.ArrayList;

/**
 * @Description A JobQueryPrediction collection
 */
public class JobQueryPredictionCollectionGetResponse extends ArrayList<Object> {}
