/*
 * Takes all share callback handling from Umeng's WBShareCallBackActivity and adds nothing of its
 * own.
 */
package calberia.app.wdtv;

public class WBShareActivity extends com.umeng.socialize.media.WBShareCallBackActivity {

}
