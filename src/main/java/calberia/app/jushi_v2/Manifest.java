/*
 * Declares the app's custom push-receive permission name as a string constant.
 */
package calberia.app.jushi_v2;

public final class Manifest {
  public static final class permission {
    public static final String MIPUSH_RECEIVE="calberia.app.wdtv.permission.MIPUSH_RECEIVE";
  }
}
