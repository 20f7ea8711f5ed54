package com.brarizo.sejasaapp.model.v1;

/**
 * Sign-up request body; the account goes under the "user" key.
 */
public class AccountNew {
    private Account user;

    public Account getUser() {
        return user;
    }

    public void setUser(Account user) {
        this.user = user;
    }
}
