package com.valrolix.graphics.j3d;

/**
  * フィギュアのレンダリングの表示設定を管理するためのクラス。
  *
  */
public class FigureLayout {

    /**
      * FigureLayout のインスタンスを生成します。
      */
    public FigureLayout() {
        throw new RuntimeException();
    };

    /**
      * 指定したアフィン行列、スケール、中心座標を持つ FigureLayout のインスタンスを生成します。
      *
      * @param affTrans アフィン変換行列
      * @param dx X座標の拡大率
      * @param dy Y座標の拡大率
      * @param x 中心X座標
      * @param y 中心Y座標
      */
    public FigureLayout(AffineTrans affTrans, int dx, int dy, int x, int y) {
        // dx and dy are the scale values read back by getScaleX and getScaleY. x and y are the
        // center, read back by getCenterX and getCenterY.
        throw new RuntimeException();
    };

    /**
      * カレントインデックスのアフィン行列を取得します。
      *
      * @return カレントインデックスのアフィン行列
      */
    public AffineTrans getAffineTrans() {
        // The layout keeps an array of matrices with a current index. getAffineTrans and
        // setAffineTrans act on the matrix at that index, which selectAffineTrans chooses.
        throw new RuntimeException();
    }

    /**
      * 描画時のアフィン行列をカレントインデックスに設定します。
      * @param affTrans 設定するアフィン行列
      */
    public void setAffineTrans(AffineTrans affTrans) {
        throw new RuntimeException();
    };

    /**
      * 描画時のアフィン行列を配列で設定します。
      *
      * @param affTrans 設定するアフィン行列配列
      */
    public void setAffineTransArray(AffineTrans[] affTrans) {
        throw new RuntimeException();
    };

    /**
      * 指定したインデックスのアフィン変換行列を選択します。
      *
      * @param index アフィン変換行列に対するインデックス
      */
    public void selectAffineTrans(int index) {
        throw new RuntimeException();
    };

    /**
      * 現在設定されているx軸方向の拡大率を返します。
      *
      * @return x軸方向の拡大率
      */
    public int getScaleX() {
        throw new RuntimeException();
    }

    /**
      * 現在設定されているy軸方向の拡大率を返します。
      *
      * @return y軸方向の拡大率
      */
    public int getScaleY() {
        throw new RuntimeException();
    }

    /**
      * 正投影におけるx軸およびy軸方向に対する拡大率を設定します。
      *
      * @param dx 正投影におけるx軸方向の拡大率
      * @param dy 正投影におけるy軸方向の拡大率
      */
    public void setScale(int dx, int dy) {
        // setScale and setParallelSize apply to parallel projection. Either setPerspective
        // overload switches to perspective projection.
        throw new RuntimeException();
    };

    /**
      * 現在設定されている正投影における視界の幅を返します。
      *
      * @return 正投影における視界の幅
      */
    public int getParallelWidth() {
        throw new RuntimeException();
    }

    /**
      * 現在設定されている正投影における視界の高さを返します。
      *
      * @return 正投影における視界の高さ
      */
    public int getParallelHeight() {
        throw new RuntimeException();
    }

    /**
      * 正投影における視界の大きさ(長方形の幅と高さ)を設定します。
      *
      * @param px 正投影におけるx軸方向の視界の幅
      * @param py 正投影におけるy軸方向の視界の高さ
      */
    public void setParallelSize(int px, int py) {
        throw new RuntimeException();
    };

    /**
      * 現在設定されている中心のx座標を返します。
      * @return 中心X座標
      */
    public int getCenterX() {
        throw new RuntimeException();
    }

    /**
      * 現在設定されている中心のy座標を返します。
      * @return 中心Y座標
      */
    public int getCenterY() {
        throw new RuntimeException();
    }

    /**
      * 中心の座標を設定します。
      * @param x 中心X座標
      * @param y 中心Y座標
      */
    public void setCenter(int x, int y) {
        throw new RuntimeException();
    };

    /**
      * 透視投影への切り替えと、透視投影における視点やクリップ領域の設定をします。
      *
      * @param near 最も近いクリップ面のz座標
      * @param far 最も遠いクリップ面のz座標
      * @param angle 透視投影のクリップ範囲の角度
      */
    public void setPerspective(int near, int far, int angle) {
        throw new RuntimeException();
    };

    /**
      * 透視投影への切り替えと、透視投影における視点やクリップ領域を矩形で指定する設定をします。
      *
      * @param near 最も近いクリップ面のz座標
      * @param far 最も遠いクリップ面のz座標
      * @param width 透視投影における視界の幅
      * @param height 透視投影における視界の高さ
      */
    public void setPerspective(int near, int far, int width, int height) {
        // The two setPerspective overloads differ only after far: one takes an angle, the other a
        // width and a height of the view.
        throw new RuntimeException();
    };
}
