package com.velvevel.jobseeker.utilities.polygon;

import com.velvevel.jobseeker.utilities.ResultStatus;

/**
 * Pairs a status with the polygon; on cancel the polygon is null.
 */
public class PolygonSimplificationResult {

	private ResultStatus result;
	private SimplePolygon simplifiedPolygon;

	public PolygonSimplificationResult(ResultStatus result,
			SimplePolygon simplifiedPolygon){
		this.result = result;
		this.simplifiedPolygon = simplifiedPolygon;
	}

	/**
	 * @return the result
	 */
	public ResultStatus getResultStatus() {
		return result;
	}

	/**
	 * @param result the result to set
	 */
	public void setResultStatus(ResultStatus result) {
		this.result = result;
	}

	/**
	 * @return the simplifiedPolygon
	 */
	public SimplePolygon getSimplifiedPolygon() {
		return simplifiedPolygon;
	}

	/**
	 * @param simplifiedPolygon the simplifiedPolygon to set
	 */
	public void setSimplifiedPolygon(SimplePolygon simplifiedPolygon) {
		this.simplifiedPolygon = simplifiedPolygon;
	}

}
