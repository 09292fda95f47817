/*
 * Groups integer-only sqrt, sin and cos as static final methods, so subclasses cannot hide them.
 */
package com.tornenia.amuse.j3d;

public class Util3D {

  public Util3D() {
    throw new RuntimeException();
  }

  public final static int sqrt(int q) {
    throw new RuntimeException();
  }

  public final static int sin(int rad) {
    throw new RuntimeException();
  }

  public final static int cos(int rad) {
    throw new RuntimeException();
  }
}
