package com.calberia.juxian.bean;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The work circle: the colleagues and the invite's share info.
 */
public class WorkBean {

    private ArrayList<WorkGroupBean> list;
    private ShareBean share;

    public static WorkBean objectFromData(String str) {
        return new Gson().fromJson(str, WorkBean.class);
    }

    /**
     * This is the list Gson built. It is null if the answer has no "list" key.
     */
    public List<WorkGroupBean> getList() {
        return list;
    }

    public ShareBean getShare() {
        return share;
    }
}
