/*
 * Carries a user's gender, nickname, bio and birthday; gender's default of 0 is always overwritten
 * by the only constructor.
 */
package com.cyvatro.momo.bean;

public class ProfileBean {
    int gender = 0;
    String nickname;
    String bio;
    String birthday;
    public ProfileBean(int gender, String nickname, String bio, String birthday) {
        this.gender = gender;
        this.nickname = nickname;
        this.bio = bio;
        this.birthday = birthday;
    }
}
