package com.tornenia.util;

/*
  * 二次元ベクトルを表現するためのクラスです。
  */
public class Vector2D {

    /**
      * 生成子です。
      * 渡された FixedPoint数を初期値にVector2Dを生成します。
      * @param x FixedPoint x成分
      * @param y FixedPoint y成分
      */
    public Vector2D(FixedPoint x, FixedPoint y) {
        // Every constructor throws RuntimeException, so no Vector2D can exist and none of the
        // instance methods below can run.
        throw new RuntimeException();
    };

    /**
      * 渡された整数値を基にベクトルを生成します。
      * @param x int
      * @param y int
      */
    public Vector2D(int x, int y) {
        throw new RuntimeException();
    };

    /**
      * 生成子です。
      */
    public Vector2D() {
        throw new RuntimeException();
    };

    /**
      * 加算します。
      * @param v Vector2D
      */
    public void add(Vector2D v) {
        // add, subtract and normalize return void, so no new vector comes back to the caller. This
        // differs from FixedPoint.add, which returns a FixedPoint.
        throw new RuntimeException();
    }

    /**
      * 整数値による加算をします。
      * @param x int
      * @param y int
      */
    public void add(int x, int y) {
        throw new RuntimeException();
    }

    /**
      * 減算します。
      * @param v Vector2D
      */
    public void subtract(Vector2D v) {
        throw new RuntimeException();
    }

    /**
      * 整数値による減算をします。
      * @param x int
      * @param y int
      */
    public void subtract(int x, int y) {
        throw new RuntimeException();
    }

    public void normalize() {
        throw new RuntimeException();
    }

    /**
      * 二つのベクトルの内積をあらわす FixedPoint 数を返します。
      * @param v1 Vector2D
      * @param v2 Vector2D
      * @return FixedPoint 内積をあらわす FixedPoint数
      */
    public static FixedPoint innerProduct(Vector2D v1, Vector2D v2) {
        // This method is static. Both operands are passed explicitly and neither is this;
        // outerProduct has the same form.
        throw new RuntimeException();
    }

    /**
      * 二つのベクトルの外積をあらわす FixedPoint 数を返します。
      * @param v1 Vector2D
      * @param v2 Vector2D
      * @return FixedPoint 外積をあらわす FixedPoint 数
      */
    public static FixedPoint outerProduct(Vector2D v1, Vector2D v2) {
        throw new RuntimeException();
    }

    /**
      * ベクトルの値を設定します。
      * @param x int
      * @param y int
      */
    public void setValue(int x, int y) {
        throw new RuntimeException();
    }

    /**
      * ベクトルの値を設定します。
      * @param x FixedPoint
      * @param y FixedPoint
      */
    public void setValue(FixedPoint x, FixedPoint y) {
        throw new RuntimeException();
    }

    /**
      * ベクトルの x成分を返します。
      * @return FixedPoint ベクトルのx成分値
      */
    public FixedPoint getX() {
        throw new RuntimeException();
    }

    /**
      * ベクトルの y成分を返します。
      * @return FixedPoint ベクトルのy成分値
      */
    public FixedPoint getY() {
        throw new RuntimeException();
    }

    /**
      * ベクトルのクローンを返します。
      * @return Vector2D このオブジェクトのクローン
      */
    public Vector2D clone_2() {
        // clone_2 is its own method, not Object.clone, and declares no CloneNotSupportedException.
        throw new RuntimeException();
    }
}
