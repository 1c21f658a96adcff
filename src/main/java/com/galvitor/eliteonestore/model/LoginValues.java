package com.galvitor.eliteonestore.model;

/**
 * The username (email or mobile number) and password the user signs in with.
 */
public class LoginValues {

    /**
     * Named email but may hold a mobile number; nothing here tells the two apart.
     */
    private String email;
    private String password;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
