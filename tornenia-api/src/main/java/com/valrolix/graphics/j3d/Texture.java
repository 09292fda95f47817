package com.valrolix.graphics.j3d;

import java.io.IOException;

/**
  * ポリゴンに対して適用するテクスチャのデータを保持するクラスです。
  *
  */
public class Texture {

    /**
      * データを Texture オブジェクトに変換します。
      * @param data バイト配列形式のイメージ
      * @param isAlphaEnabled 透過色を使用するか否か
      */
    public Texture(byte[] data, boolean isAlphaEnabled) {
        throw new RuntimeException();
    };

    /**
      * リソースバイナリファイルを Texture オブジェクトに変換します。
      * @param name リソースバイナリの名前
      * @param isAlphaEnabled 透過色を使用するか否か
      * @exception IOException リソースバイナリの読み出しに失敗した場合
      */
    public Texture(String name, boolean isAlphaEnabled) throws IOException {
        // Both constructors throw RuntimeException. This one also declares IOException, so callers
        // must handle it.
        throw new RuntimeException();
    };
}
