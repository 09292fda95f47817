package com.tornenia.util;

import javax.microedition.lcdui.Image;

/*
  * イメージをエンコードするクラスです。
  *
  */
public class ImageEncoder {

    /**
      * PNG
      */
    public static final int FORMAT_PNG = 0;

    /**
      * JPEG
      */
    public static final int FORMAT_JPEG = 1;

    /**
      * 6Kbytes
      */
    public static final int SIZE_6KB = 0;

    /**
      * 12Kbytes
      */
    public static final int SIZE_12KB = 1;

    /**
      * 30Kbytes
      */
    public static final int SIZE_30KB = 2;

    /**
      * 高画質
      */
    public static final int QUALITY_FINE = 3;

    /**
      * 標準画質
      */
    public static final int QUALITY_NORMAL = 4;

    /**
     * The constructor is private, so createEncoder is the only way to get an instance, and that
     * method throws RuntimeException.
     */
    private ImageEncoder() {
    };

    /**
      * インスタンスを生成します。
      *
      * @param format int フォーマット
      * @return ImageEncoder 生成したインスタンス
      */
    public static ImageEncoder createEncoder(int format) {
        throw new RuntimeException();
    }

    /**
      * JPEG形式のオプションを設定します。
      * @param opt int オプション
      */
    public void setJpegOption(int opt) {
        // The SIZE_ values 0 to 2 and the QUALITY_ values 3 and 4 do not overlap, so a single int
        // can carry either kind of option.
        throw new RuntimeException();
    }

    /**
      * オフスクリーンイメージをエンコードします。
      *
      * @param img Image オフスクリーンイメージ
      * @param x int エンコードする矩形のx座標
      * @param y int エンコードする矩形のy座標
      * @param w int エンコードする矩形の幅
      * @param h int エンコードする矩形の高さ
      * @return byte[] エンコードされたイメージ
      */
    public byte[] encodeOffscreen(Image img, int x, int y, int w, int h) {
        throw new RuntimeException();
    }
}
