package com.valrolix.graphics.j3d;

import java.io.IOException;

/**
  * フィギュアを表すクラスです。
  *
  * @see Texture
  * @see ActionTable
  */
public class Figure {

    /**
      * 指定したデータからフィギュアを生成します。
      * @param data バイト配列型のフィギュアデータ
      */
    public Figure(byte[] data) {
        // Both constructors throw RuntimeException. The String form also declares IOException for
        // a failed resource read.
        throw new RuntimeException();
    };

    /**
      * 指定した名前を持つリソースバイナリを読み出して、フィギュアを生成します。
      * @param name 読み出し元のリソースバイナリ名。
      * @exception IOException リソースバイナリの読み出しに失敗した場合
      */
    public Figure(String name) throws IOException {
        throw new RuntimeException();
    };

    /**
      * アクションテーブルで指定したアクション・フレームの姿勢をこのフィギュアに設定します。
      *
      * @param actionTable 設定するアクションテーブル
      * @param action 設定するフィギュアの姿勢データを持つアクション
      * @param frame 設定するアクションの中のフレーム
      */
    public void setPosture(ActionTable actionTable, int action, int frame) {
        // action and frame select a posture within actionTable; ActionTable.getNumAction and
        // getNumFrame give how many of each exist.
        throw new RuntimeException();
    };

    /**
      * このフィギュアにテクスチャを 1 つだけ設定します。
      *
      * @param tex 設定したいテクスチャ
      */
    public void setTexture(Texture tex) {
        // This single-texture overload sits beside the array form, and getNumTextures reports the
        // count.
        throw new RuntimeException();
    };

    /**
      * このフィギュアにテクスチャの配列を設定します。
      *
      * @param texs 設定するテクスチャの配列
      */
    public void setTexture(Texture[] texs) {
        throw new RuntimeException();
    };

    /**
      * このフィギュアが持つテクスチャの数を取得します。
      *
      * @return int このフィギュアの持つテクスチャ数
      */
    public int getNumTextures() {
        throw new RuntimeException();
    }

    /**
      * このフィギュアが保持するパターン数を取得します。
      *
      * @return int このフィギュアが保持するパターン数
      */
    public int getNumPattern() {
        throw new RuntimeException();
    }

    /**
      * このフィギュアのパターンを設定します。
      *
      * @param pattern 設定したいパターン番号
      */
    public void setPattern(int pattern) {
        throw new RuntimeException();
    };
}
