package com.ixvano.ui;

import com.ixvano.lang.XString;

/**
 * The class is final, so it cannot be subclassed. Drawing goes through the package-private
 * paint(Graphics).
 */
public final class Button extends AbstractButton {

        /** 幅計算用ラベル文字列 */
        private String label;
        
        /** ボタン文字列表示幅 */
        private int labelWidth;

        /**
         * Button のコンストラクタです。
         */
        public Button() {
        }

        /**
         * 文字列 label で初期化された Button を構築します。
         * @param label ボタンに表示する文字列
         */
        public Button(String label) {
        }

        /**
         * XString label で初期化された Button を構築します。
         * @param label ボタンに表示する文字列
         */
        public Button(XString label) {
        }

        /**
         * ボタンに表示する文字列 label を設定します。
         * @param label ボタンに表示する文字列
         */
        public void setLabel(String label) {
        }

        /**
         * ボタンに表示する文字列 label を設定します。
         * @param label ボタンに表示する文字列
         */
        public void setLabel(XString label) {
        }

        /**
         * フォントを指定する。
         * @param newFont Fontオブジェクト
         */
        public void setFont(Font newFont) {
        }

        /**
         * Button を描画する。
         * @param g Graphicsオブジェクト
         */
        void paint(Graphics g) {
        }

}
