/*
 * Pairs a username with its password as stored; for the sign-in row, that password is still
 * encrypted text.
 */
package net.ralvanix.entity;

public class ELUser {
    private String username, password;

    public ELUser(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
