package com.valrolix.graphics.j3d;

import java.io.IOException;

/**
  * フィギュアのアクションテーブルを表すクラスです。
  *
  * @see Figure
  */
public class ActionTable {

    /**
      * 指定したデータからアクションテーブルを生成します。
      * @param data バイト配列型のアクションテーブルデータ
      */
    public ActionTable(byte[] data) {
        // Both constructors throw RuntimeException. The String form also declares IOException,
        // which callers must catch or declare.
        throw new RuntimeException();
    };

    /**
      * 指定した名前のリソースバイナリを読み出してアクションテーブルを生成します。
      * @param name リソースバイナリの名前
      * @exception IOException リソースバイナリの読み出しに失敗した場合
      */
    public ActionTable(String name) throws IOException {
        throw new RuntimeException();
    };

    /**
      * アクションの数を取得します。
      * @return アクションの数
      */
    public final int getNumAction() {
        throw new RuntimeException();
    }

    /**
      * 指定したアクション番号に対応するフレームの数を取得します。
      * @param actionNumber アクション番号
      * @return 指定したアクションのフレーム数
      */
    public final int getNumFrame(int actionNumber) {
        throw new RuntimeException();
    }
}
