package com.calberia.juxian.bean;

import java.io.Serializable;

/**
 * One camera position of a live: its number and the address its stream is pushed to.
 */
public class SeatBean implements Serializable {

    /**
     * Filled by Gson inside ItemBean's seats, so the field names are the JSON keys.
     */
    private int seat_id;
    private String seat_url;

    public int getSeat_id() {
        return seat_id;
    }

    public String getSeat_url() {
        return seat_url;
    }
}
