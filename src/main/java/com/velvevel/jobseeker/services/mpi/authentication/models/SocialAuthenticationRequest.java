package com.velvevel.jobseeker.services.mpi.authentication.models;

import java.io.Serializable;

/**
 * Body of a social sign-in: the platform (e.g. "facebook"), its user id and profile data, and the
 * username and password when an existing account is linked.
 */
public class SocialAuthenticationRequest implements Serializable {
    private String socialPlatform;
    private String socialUserId;
    private String socialData;
    private String username;
    private String password;
}
