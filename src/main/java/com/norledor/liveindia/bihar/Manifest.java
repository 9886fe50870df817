/*
 * Exposes the app's C2D_MESSAGE permission name as a string constant.
 */
package com.norledor.liveindia.bihar;

public final class Manifest {
  public static final class permission {
    public static final java.lang.String C2D_MESSAGE="com.norledor.liveindia.bihar.permission.C2D_MESSAGE";
  }
}
