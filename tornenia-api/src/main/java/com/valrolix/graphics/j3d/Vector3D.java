package com.valrolix.graphics.j3d;

/**
  * 3次元空間中での座標を表すベクトルを表現するためのクラスです。
  *
  */
public class Vector3D {

    /**
      * x成分
      */
    public int x;

    /**
      * y成分
      */
    public int y;

    /**
      * z成分
      */
    public int z;

    /**
      * Vector3D を生成します。
      */
    public Vector3D() {
        // x, y and z are public fields beside the getters and setters, so any code can write them
        // directly.
        throw new RuntimeException();
    };

    /**
      * ベクトル値を指定して Vector3D を生成します。
      */
    public Vector3D(int x, int y, int z) {
        throw new RuntimeException();
    };

    /**
      * このベクトルのx成分を取得します。
      * @return int ベクトルのx成分値
      */
    public int getX() {
        throw new RuntimeException();
    }

    /**
      * このベクトルのy成分を取得します。
      * @return int ベクトルのy成分値
      */
    public int getY() {
        throw new RuntimeException();
    }

    /**
      * このベクトルのz成分を取得します。
      * @return int ベクトルのz成分値
      */
    public int getZ() {
        throw new RuntimeException();
    }

    /**
      * このベクトルのx成分を設定します。
      * @param x ベクトルのx成分値
      */
    public void setX(int x) {
        throw new RuntimeException();
    };

    /**
      * このベクトルのy成分を設定します。
      * @param y ベクトルのy成分値
      */
    public void setY(int y) {
        throw new RuntimeException();
    };

    /**
      * このベクトルのz成分を設定します。
      * @param z ベクトルのz成分値
      */
    public void setZ(int z) {
        throw new RuntimeException();
    };

    /**
      * ベクトルの値を設定します。
      * @param x ベクトルのx成分
      * @param y ベクトルのy成分
      * @param z ベクトルのz成分
      */
    public void set(int x, int y, int z) {
        throw new RuntimeException();
    };

    /**
      * このベクトルを単位ベクトルにします。
      */
    public void unit() {
        // unit() rescales this vector to unit length. A zero vector has no direction to keep.
        throw new RuntimeException();
    };

    /**
      * このベクトルと渡されたベクトルとの内積を計算します。
      *
      * @param v Vector3D
      */
    public int innerProduct(Vector3D v) {
        throw new RuntimeException();
    }

    /**
      * このベクトルと渡されたベクトルとの外積ベクトルを計算します。結果はこのベクトルに設定されます。
      *
      * @param v 外積を求めるベクトルのインスタンス
      */
    public void outerProduct(Vector3D v) {
        // The instance outerProduct overwrites this vector with the result. The static form below
        // returns its result as a Vector3D.
        throw new RuntimeException();
    };

    /**
      * ２ベクトルの内積計算を行う static メソッドです。
      *
      * @param v0 元となるベクトル
      * @param v1 内積を計算するベクトル
      * @return int 内積の値
      */
    public static int innerProduct(Vector3D v0, Vector3D v1) {
        // This method is static and takes both vectors as arguments. It mirrors the instance
        // innerProduct, which uses this as the first operand.
        throw new RuntimeException();
    }

    /**
      * ２ベクトルの外積計算をおこなう static メソッドです。
      *
      * @param v0 元となるベクトル
      * @param v1 外積を計算するベクトル
      * @return Vector3D 外積の値となるベクトル。
      */
    public static Vector3D outerProduct(Vector3D v0, Vector3D v1) {
        throw new RuntimeException();
    }
}
