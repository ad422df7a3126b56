package com.velvevel.jobseeker.models.applications;

import java.io.Serializable;

/**
 * A submitted application in its formatted (display) form; the app fetches it but reads no field.
 */
public class FormattedApplicationDetailModel implements Serializable {
}
