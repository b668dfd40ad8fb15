package com.calberia.juxian.util;

import com.calberia.juxian.bean.Part;

/**
 * Sends the trunks of a chunked upload, one part per call.
 */
public interface Uploader {

    /**
     * Called once per part. The part's failList decides whether only the failed trunks go out.
     */
    void upload(Part part);

    void done(String s, long time);
}
