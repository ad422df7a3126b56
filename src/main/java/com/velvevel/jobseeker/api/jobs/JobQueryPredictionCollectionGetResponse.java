/*
 * Untyped list response in which each prediction is a plain Object, in whatever shape Gson gives
 * it.
 */
package com.velvevel.jobseeker.api.jobs;

import java.util.ArrayList;

public class JobQueryPredictionCollectionGetResponse extends ArrayList<Object> {
}
