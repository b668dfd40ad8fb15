/*
 * Carries the version check's answer, parsed from JSON by Gson, and can travel in an Intent or
 * Bundle as a Parcelable.
 */
package com.calberia.juxian.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * The module's update info from the version check: the newest version name, where to get it and
 * what is new.
 */
public class Version implements Parcelable {

    private String version;
    private String url;
    private String content;

    public static Version objectFromData(String str) {
        return new Gson().fromJson(str, Version.class);
    }

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "Version{version=" + version + ", url=" + url + ", content=" + content + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The three strings are written in this order and read back in the same order in
        // createFromParcel; changing one side alone mixes up the fields.
        dest.writeString(version);
        dest.writeString(url);
        dest.writeString(content);
    }

    public static final Creator<Version> CREATOR = new Creator<Version>() {
        @Override
        public Version createFromParcel(Parcel in) {
            // Uses the implicit no-argument constructor and sets the private fields directly,
            // which the nested creator is allowed to do.
            Version v = new Version();
            v.version = in.readString();
            v.url = in.readString();
            v.content = in.readString();
            return v;
        }

        @Override
        public Version[] newArray(int size) {
            return new Version[size];
        }
    };
}
