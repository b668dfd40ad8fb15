package com.calberia.juxian.bean;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * One trunk of a video for the chunked upload: the source it belongs to, its 0-based number among
 * total, its bytes and the video it was cut from. A non-empty fail list (1-based trunk numbers)
 * means only those trunks are sent again.
 */
public class Part {

    private Context context;
    private int id;
    private String path;
    private String name;
    /**
     * 0-based, unlike the 1-based numbers in failList. Trunk 0 is failList entry "1", trunk 4 is
     * "5".
     */
    private int trunkNumber;
    private int total;
    /**
     * The array is held as passed in, not copied.
     */
    private byte[] content;
    /**
     * Starts empty, so a new part means a full send. setFailList replaces the list and does not
     * merge into it.
     */
    private ArrayList<String> failList = new ArrayList<>();

    public Part(Context context, int id, String path, String name, int trunkNumber, int total, byte[] content) {
        this.context = context;
        this.id = id;
        this.path = path;
        this.name = name;
        this.trunkNumber = trunkNumber;
        this.total = total;
        this.content = content;
    }

    public Context getContext() {
        return context;
    }

    public int getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public int getTrunkNumber() {
        return trunkNumber;
    }

    public int getTotal() {
        return total;
    }

    public byte[] getContent() {
        return content;
    }

    public ArrayList<String> getFailList() {
        return failList;
    }

    public void setFailList(ArrayList<String> failList) {
        this.failList = failList;
    }

    /**
     * A part carries no thumbnail of its own; the uploader makes one from the video.
     */
    public Bitmap getBitmap() {
        return null;
    }
}
