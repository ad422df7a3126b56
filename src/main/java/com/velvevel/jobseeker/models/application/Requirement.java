package com.velvevel.jobseeker.models.application;

import java.io.Serializable;

/**
 * What the server requires of a question's answer; the app reads nothing from it.
 */
public class Requirement implements Serializable {
}
