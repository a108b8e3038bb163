// Stand-in for the SDK's sign-in: never logged in unless a test calls login.
package com.draralio.sdk.data.user;

/** Stand-in for the SDK's sign-in: never logged in unless a test calls login. */
public class YLUser {
    private static final YLUser INSTANCE = new YLUser();
    private String userHash;

    public static YLUser getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        // Logged in means a hash is set, even an empty one.
        return userHash != null;
    }

    /** A signed-in user with a bound phone; here the same as signed in. */
    public boolean isValid() {
        return isLogin();
    }

    public String getUserHash() {
        // Never null: logged out gives an empty string.
        return userHash == null ? "" : userHash;
    }

    /** For tests only. */
    public void login(String userHash) {
        this.userHash = userHash;
    }

    public void logout() {
        userHash = null;
    }
}
