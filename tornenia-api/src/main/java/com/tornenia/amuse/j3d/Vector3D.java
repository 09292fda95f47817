/*
 * Declares an integer 3D vector extending the valrolix Vector3D, with inner and outer products in
 * two forms: instance methods and static methods that take both operands.
 */
package com.tornenia.amuse.j3d;

public class Vector3D extends com.valrolix.graphics.j3d.Vector3D {
 
  public Vector3D() {
    throw new RuntimeException();
  }

  public Vector3D(int x, int y, int z) {
    throw new RuntimeException();
  }

  public int innerProduct(Vector3D q) {
    throw new RuntimeException();
  }

  /**
   * Returns void, unlike the static form, which returns a Vector3D.
   */
  public void outerProduct(Vector3D q) {
    throw new RuntimeException();
  }

  static public int innerProduct(Vector3D q, Vector3D r) {
    throw new RuntimeException();
  }

  static public Vector3D outerProduct(Vector3D q, Vector3D r) {
    throw new RuntimeException();
  }
}
