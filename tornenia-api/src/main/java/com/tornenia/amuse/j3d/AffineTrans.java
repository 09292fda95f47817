/*
 * Declares a transform built empty or from an int[][] matrix that maps a Vector3D and multiplies
 * with another AffineTrans, either with one argument or with an extra out argument, and takes an
 * axis with a type or three Vector3Ds for a view.
 */
package com.tornenia.amuse.j3d;

/**
 * Extends the valrolix AffineTrans, so it can be passed wherever that type is expected.
 */
public class AffineTrans extends com.valrolix.graphics.j3d.AffineTrans {
  
  public AffineTrans() {
    throw new RuntimeException();
  }

  public AffineTrans(int[][] matrix) {
    throw new RuntimeException();
  }

  public Vector3D transPoint(Vector3D vec) {
    throw new RuntimeException();
  }

  public void multiply(AffineTrans brs) {
    throw new RuntimeException();
  }

  /**
   * Both operands and the out parameter are this package's AffineTrans, not the valrolix base
   * type.
   */
  public void multiply(AffineTrans brs, AffineTrans out) {
    throw new RuntimeException();
  }

  public void rotationV(Vector3D axis, int type) {
    throw new RuntimeException();
  }

  public void setViewTrans(Vector3D eye, Vector3D zero, Vector3D up) {
    throw new RuntimeException();
  }
}
