package com.velvevel.jobseeker.models.authentication;

/**
 * Body of a social sign-in: the platform (e.g. "facebook"), its user id and profile data, and the
 * username and password when an existing account is linked.
 */
public class SocialAuthenticationRequest {
    private String socialPlatform;
    private String socialUserId;
    private String socialData;
    private String username;
    private String password;

    public String getSocialPlatform() {
        return socialPlatform;
    }

    public void setSocialPlatform(String socialPlatform) {
        this.socialPlatform = socialPlatform;
    }

    public String getSocialUserId() {
        return socialUserId;
    }

    public void setSocialUserId(String socialUserId) {
        this.socialUserId = socialUserId;
    }

    public String getSocialData() {
        return socialData;
    }

    public void setSocialData(String socialData) {
        this.socialData = socialData;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
