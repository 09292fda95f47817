package com.valrolix.graphics.j3d;

/**
  * 3次元アフィン変換を行うための 4X4 行列を表すクラスです。
  * 4行目は [0,0,0,1] 固定となります。
  *
  * アフィン変換行列は以下のように表わされます。
  * @code a b c d
  * @code e f g h
  * @code i j k l
  * @code 0 0 0 1
  */
public class AffineTrans {

    /**
      * アフィン変換行列を生成します。
      */
    public AffineTrans() {
        throw new RuntimeException();
    };

    /**
      * 指定した変換行列値を持つアフィン変換行列を生成します。
      * @param affineTransValue アフィン変換行列データ
      */
    public AffineTrans(int[][] affineTransValue) {
        // This constructor throws RuntimeException before the int[][] is read, so the array's
        // dimensions are never checked.
        throw new RuntimeException();
    };

    /**
      * このアフィン変換行列に変換行列値を設定します。
      * @param affineTransValue アフィン変換行列データ
      */
    public void set(int[][] affineTransValue) {
        throw new RuntimeException();
    };

    /**
      * 指定した頂点ベクトルをこのアフィン変換行列で変換した結果を返します。
      *
      * @return Vector3D 変換後の頂点ベクトル
      * @param v 変換元の頂点ベクトル
      */
    public Vector3D transPoint(Vector3D v) {
        throw new RuntimeException();
    }

    /**
      * このアフィン変換行列に対して新たな変換行列を乗算します。
      * @param m 乗算する変換行列
      */
    public void multiply(AffineTrans m) {
        throw new RuntimeException();
    };

    /**
      * アフィン変換行列の乗算を行います。
      *
      * @param a 左辺のアフィン変換行列
      * @param b 右辺のアフィン変換行列
      */
    public void multiply(AffineTrans a, AffineTrans b) {
        // a is the left operand and b the right one. Matrix products do not commute, so swapping
        // them changes the result in general.
        throw new RuntimeException();
    };

    /**
      * このアフィン変換行列をX軸回転変換行列にします。
      *
      * @param rad 回転値
      */
    public void rotationX(int rad) {
        throw new RuntimeException();
    };

    /**
      * このアフィン変換行列をY軸回転変換行列にします。
      *
      * @param rad 回転値
      */
    public void rotationY(int rad) {
        throw new RuntimeException();
    };

    /**
      * このアフィン変換行列をZ軸回転変換行列にします。
      *
      * @param rad 回転値
      */
    public void rotationZ(int rad) {
        throw new RuntimeException();
    };

    /**
      * このアフィン変換行列を回転軸(ベクトルで指定)と回転量の回転行列にします。
      *
      * @param v 回転軸ベクトル
      * @param deg 回転量
      */
    public void rotationV(Vector3D v, int deg) {
        // rotationX, rotationY and rotationZ name their angle rad, but this method names it deg;
        // the shown code does no conversion between them.
        throw new RuntimeException();
    };

    /**
      * このアフィン変換行列をビュー変換行列にします。
      *
      * @param at 注視点
      * @param eye 視点
      * @param up 上ベクトル
      */
    public void setViewTrans(Vector3D at, Vector3D eye, Vector3D up) {
        throw new RuntimeException();
    };

    /**
      * 変換行列 12 項目分の要素。
      */
    public int m00;
    /**
     * The twelve public fields cover rows 0 to 2 and columns 0 to 3. No field holds the fixed
     * fourth row, and any holder can write the fields directly.
     */
    public int m01;
    public int m02;
    public int m03;
    public int m10;
    public int m11;
    public int m12;
    public int m13;
    public int m20;
    public int m21;
    public int m22;
    public int m23;
}
