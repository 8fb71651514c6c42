package com.belranix.child.model;

/**
 * The login record: the session token and its user.
 */
public class TokenUser {
    public String token;
    public User user = new User();

    public void setUser(User user) {
        this.user = user;
    }
}
