/*
 * Takes all share callback handling from Umeng's WBShareCallBackActivity and adds nothing of its
 * own.
 */
package calberia.app.jushi_v2;

public class WBShareActivity extends com.umeng.socialize.media.WBShareCallBackActivity {

}
