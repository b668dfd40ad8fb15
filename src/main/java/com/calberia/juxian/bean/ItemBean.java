package com.calberia.juxian.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * One row of the module's item lists (a column's lives, videos or picture-texts, the user's tasks
 * and topic selections); a live also carries its push quality, its seats and its share fields.
 */
public class ItemBean {

    private int id;
    private String title;
    private String summary;
    private String time;
    private int quality;
    private List<SeatBean> seats;
    private String share_url;
    private String share_summary;
    private String share_photo;

    /**
     * Gson fills fields by name, so keys must match exactly, share_url and seats included. A
     * missing key leaves an int at 0 and an object at null.
     */
    public static List<ItemBean> arrayItemBeanFromData(String str) {
        return new Gson().fromJson(str, new TypeToken<List<ItemBean>>() {
        }.getType());
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getTime() {
        return time;
    }

    public int getQuality() {
        return quality;
    }

    public List<SeatBean> getSeats() {
        return seats;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getShare_summary() {
        return share_summary;
    }

    public String getShare_photo() {
        return share_photo;
    }
}
