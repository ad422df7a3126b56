package com.velvevel.jobseeker.models.application;

import java.io.Serializable;

/**
 * One page of an application step, as the server lists them; the app reads nothing from it.
 */
public class Page implements Serializable {
}
