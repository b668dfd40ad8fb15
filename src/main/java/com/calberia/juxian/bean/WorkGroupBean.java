package com.calberia.juxian.bean;

/**
 * A colleague in the work circle: name, job, avatar and phone.
 */
public class WorkGroupBean {

    /**
     * Filled by Gson inside WorkBean. The phone is what a row tap hands to showChatOnClick.
     */
    private String name;
    private String job;
    private String avatar;
    private String phone;

    public String getName() {
        return name;
    }

    public String getJob() {
        return job;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPhone() {
        return phone;
    }
}
