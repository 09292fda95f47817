/*
 * Declares a fixed-point number type whose arithmetic, trigonometric, root and limit operations
 * all return FixedPoint objects. In this code every constructor and method throws a
 * RuntimeException on entry, so nothing is computed and every call, static or not, ends in that
 * exception.
 */
package com.tornenia.util;

/*
  * 固定小数点をあらわすクラスです。
  */
public class FixedPoint {

    /**
      * 생성자.
      */
    public FixedPoint() {
        throw new RuntimeException();
    };

    public FixedPoint(int n) {
        // Throws before n is read, so the outcome is the same for zero, negative or any other
        // value; since both constructors throw, a subclass that calls either one fails as well.
        throw new RuntimeException();
    };

    public int getInteger() {
        throw new RuntimeException();
    }

    public int getDecimal() {
        throw new RuntimeException();
    }

    public void setValue(int n) {
        throw new RuntimeException();
    }

    public FixedPoint add(FixedPoint f) {
        throw new RuntimeException();
    }

    public FixedPoint add(int n) {
        throw new RuntimeException();
    }

    public FixedPoint subtract(FixedPoint f) {
        throw new RuntimeException();
    }

    public FixedPoint subtract(int n) {
        throw new RuntimeException();
    }

    public FixedPoint multiply(FixedPoint f) {
        throw new RuntimeException();
    }

    public FixedPoint multiply(int n) {
        throw new RuntimeException();
    }

    public FixedPoint divide(FixedPoint f) {
        throw new RuntimeException();
    }

    public FixedPoint divide(int n) {
        throw new RuntimeException();
    }

    /**
      * sin 값을 반환한다.
      */
    public FixedPoint sin(FixedPoint v) {
        // The argument v is never examined before the throw, so a null v raises the same
        // RuntimeException, not a NullPointerException.
        throw new RuntimeException();
    }

    /**
      * cos 값을 반환한다.
      */
    public FixedPoint cos(FixedPoint v) {
        throw new RuntimeException();
    }

    /**
      * tan 값을 반환한다.
      */
    public FixedPoint tan(FixedPoint v) {
        throw new RuntimeException();
    }

    /**
      * arc sin값을 반환한다.
      */
    public FixedPoint asin(FixedPoint v) {
        throw new RuntimeException();
    }

    /**
      * arc cos값을 반환한다.
      */
    public FixedPoint acos(FixedPoint v) {
        throw new RuntimeException();
    }

    /**
      * arc tan값을 반환한다.
      */
    public FixedPoint atan(FixedPoint v) {
        throw new RuntimeException();
    }

    /**
      * 平方根を返す
      * @return √this
      */
    public FixedPoint sqrt() {
        // Throws whatever this value's sign is; no result or error code tells a negative input
        // apart.
        throw new RuntimeException();
    }

    public FixedPoint inverse() {
        throw new RuntimeException();
    }

    public FixedPoint pow() {
        throw new RuntimeException();
    }

    public boolean isInfinite() {
        throw new RuntimeException();
    }

    public FixedPoint clone_2() {
        throw new RuntimeException();
    }

    /*
      * @return 円周率π
      */
    public static FixedPoint getPI() {
        throw new RuntimeException();
    }

    /*
      * 表現できる最大値を返します。
      */
    public static FixedPoint getMaximum() {
        throw new RuntimeException();
    }

    /*
      * 表現できる最小値を返します。
      */
    public static FixedPoint getMinimum() {
        // Like the other static getters here, this throws on every call, so no range bound can be
        // read from it.
        throw new RuntimeException();
    }
}
