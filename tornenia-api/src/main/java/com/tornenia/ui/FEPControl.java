package com.tornenia.ui;

/*
  * 日本語入力制御クラス。
  *
  */
public final class FEPControl {

    /**
      * インスタンス生成禁止。
      * (インスタンスは getDefaultFEPControl() によって取得する)
      */
    private FEPControl() {
    };

    /**
      * システム標準日本語入力インタフェースを表すクラスのインスタンスを返す。
      *
      * @return システム標準日本語入力インタフェースを表すクラスのインスタンス
      */
    public static final FEPControl getDefaultFEPControl() {
        // Always throws RuntimeException, and the constructor is private, so no FEPControl
        // instance can be obtained and getInputText cannot be reached.
        throw new RuntimeException();
    }

    /**
      * 日本語入力を行い、入力結果を返す。
      *
      * @param title String タイトル
      * @param initCode int 初期表示すべきCode
      * @param max int 最大文字数
      * @param mode boolean 入力モード
      * @return String 入力結果
      */
    public String getInputText(String title, int initCode, int max, boolean mode) {
        throw new RuntimeException();
    }
}
