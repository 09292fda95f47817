/*
 * Groups static image transforms (brightness, colour inversion, monotone, grayscale, colour
 * overlay, and masking by resource name or by bytes) behind a private constructor, so the class is
 * not instantiated. Every method throws a RuntimeException before touching its arguments, so none
 * returns an Image.
 */
package com.tornenia.util;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/*
  *
  * イメージを加工するメソッドを持つクラス。
  *
  */
public class ImageUtil {

    /*
      * インスタンス生成禁止。
      */
    private ImageUtil() {
    };

    /*
      * 明るさを調整した画像を返す
      */
    public static Image adjustBrightness(Image src, int theta) {
        throw new RuntimeException();
    }

    /*
      * 色を反転した画像を返す
      */
    public static Image reverseColor(Image src) {
        throw new RuntimeException();
    }

    /*
      * モノトーン画像を作成する
      */
    public static Image createMonotone(Image src, int alpha) {
        throw new RuntimeException();
    }

    /*
      * グレースケール画像を作成する
      */
    public static Image createGrayScale(Image src) {
        throw new RuntimeException();
    }

    /*
      * 色を重ねた画像を返す
      */
    public static Image overwrapColor(Image src, int rgb) {
        throw new RuntimeException();
    }

    /*
      * 指定した名前のマスク画像でマスクした画像を作成する
      */
    public static Image createMaskedImage(Image src, String maskName) throws IOException {
        // Although IOException is declared, this body always throws RuntimeException, so a catch
        // for IOException alone does not handle the failure.
        throw new RuntimeException();
    }

    /*
      * 指定したマスク画像データでマスクした画像を作成する
      */
    public static Image createMaskedImage(Image src, byte[] maskImage) throws IOException {
        throw new RuntimeException();
    }
}
