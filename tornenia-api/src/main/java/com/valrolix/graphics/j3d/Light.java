package com.valrolix.graphics.j3d;

/**
  * 平行光源と環境光を適用するためのクラスです。
  *
  */
public class Light {

    /**
      * Light オブジェクトを生成します。
      */
    public Light() {
        throw new RuntimeException();
    };

    /**
      * 指定した値の平行光源と環境光の情報を持つ Light オブジェクトを生成します。
      *
      * @param lightDir 平行光源の方向を表すベクトル
      * @param dirIntensity 平行光源のレベル
      * @param ambIntensity 環境光のレベル
      */
    public Light(Vector3D lightDir, int dirIntensity, int ambIntensity) {
        // dirIntensity is the level of the directional light and ambIntensity the level of the
        // ambient light. Each has its own getter and setter.
        throw new RuntimeException();
    };

    /**
      * 現在の平行光源のレベルを取得します。
      *
      * @return int 平行光源のレベル
      */
    public int getDirIntensity() {
        throw new RuntimeException();
    }

    /**
      * 平行光源のレベルを設定します。
      *
      * @param dirIntensity 設定する平行光源のレベル
      */
    public void setDirIntensity(int dirIntensity) {
        throw new RuntimeException();
    };

    /**
      * 現在の環境光のレベルを取得します。
      * @return int 環境光のレベル
      */
    public int getAmbIntensity() {
        throw new RuntimeException();
    }

    /**
      * 環境光のレベルを設定します。
      *
      * @param ambIntensity 設定する環境光のレベル
      */
    public void setAmbIntensity(int ambIntensity) {
        throw new RuntimeException();
    };

    /**
      * 現在の平行光源の方向ベクトルを取得します。
      * @return Vector3D 現在設定されている平行光源の方向ベクトル
      */
    public Vector3D getDirection() {
        throw new RuntimeException();
    }

    /**
      * 平行光源の方向ベクトルをlightDirに設定します。
      *
      * @param lightDir 平行光源の方向を表すベクトル
      */
    public void setDirection(Vector3D lightDir) {
        // lightDir is a Vector3D, whose x, y and z are public fields that any holder of it can
        // write.
        throw new RuntimeException();
    };
}
