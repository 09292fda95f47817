/*
 * Offers static integer square root, sine and cosine behind a private constructor; each throws a
 * RuntimeException on every call, whatever its argument.
 */
package com.valrolix.graphics.j3d;

public class Util3D {

    /*
      * インスタンス生成禁止。
      */
    private Util3D() {
    };

    /*
      * 平方根演算
      */
    public static final int sqrt(int a) {
        throw new RuntimeException();
    }

    /*
      * 正弦計算
      */
    public static final int sin(int rad) {
        throw new RuntimeException();
    }

    /*
      * 余弦計算
      */
    public static final int cos(int rad) {
        throw new RuntimeException();
    }
}
