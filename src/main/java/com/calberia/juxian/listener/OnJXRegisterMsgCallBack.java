package com.calberia.juxian.listener;

/**
 * Told by the media-account module when a user has registered a media account there, so the host
 * app can log that user in on its own side.
 */
public interface OnJXRegisterMsgCallBack {

    /**
     * companyid arrives here as a String, while LoginUtils keeps it as an int.
     */
    void onRegisterSuccess(String userName, String userId, String companyid);

    void onRegisterFailure();
}
