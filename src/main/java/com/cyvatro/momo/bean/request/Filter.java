/*
 * Holds an optional gender filter; gender starts null, and the boxed accessors keep null as a
 * value.
 */
package com.cyvatro.momo.bean.request;

public class Filter {
    Integer gender = null;

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

}
