package com.valrolix.graphics.j3d;

/**
  * ランタイムポリゴンレンダリング時のエフェクトの設定を行うクラスです。
  *
  */
public class Effect3D {

    /**
      * ノーマルシェーディング。
      */
    public final static int NORMAL_SHADING = 0x00000000;

    /**
      * トゥーンシェーディング。
      */
    public final static int TOON_SHADING = 0x00000001;

    /**
      * デフォルトの属性を持つ Effect3D オブジェクトを生成します。
      */
    public Effect3D() {
        // Every constructor and accessor throws RuntimeException, so no Effect3D setting is ever
        // stored or read back.
        throw new RuntimeException();
    };

    /**
      * 指定した属性を持つ Effect3D オブジェクトを生成します。
      *
      * @param light 適用する平行光源
      * @param mode シェーディングモード。NORMAL_SHADING、TOON_SHADING のいずれか
      * @param isSemiTransparent 半透明処理の適用有無
      * @param sphereMap 適用する球体マップ
      */
    public Effect3D(Light light, int mode, boolean isSemiTransparent, Texture sphereMap) {
        // mode is meant to be NORMAL_SHADING (0) or TOON_SHADING (1). Because it is a plain int,
        // any other value still compiles; setShading takes the same values.
        throw new RuntimeException();
    };

    /**
      * 適用する平行光源を取得します。
      * @return Light 適用する平行光源
      */
    public Light getLight() {
        throw new RuntimeException();
    }

    /**
      * 適用する平行光源を設定します。
      * @param light 適用する平行光源
      */
    public void setLight(Light light) {
        throw new RuntimeException();
    };

    /**
      * シェーディングモードを取得します。
      *
      * @return int シェーディングモード。NORMAL_SHADING、TOON_SHADING のいずれか
      */
    public int getShading() {
        throw new RuntimeException();
    }

    /**
      * シェーディングモードを設定します。
      *
      * @param mode シェーディングモード。NORMAL_SHADING、TOON_SHADING のいずれか
      */
    public void setShading(int mode) {
        throw new RuntimeException();
    };

    /**
      * トゥーンシェーディングの閾値を取得します。
      *
      * @return 閾値
      */
    public int getThreshold() {
        throw new RuntimeException();
    }

    /**
      * トゥーンシェーディングの第1閾値を取得します。
      *
      * @return 第1閾値
      */
    public int getThresholdHigh() {
        throw new RuntimeException();
    }

    /**
      * トゥーンシェーディングの第2閾値を取得します。
      *
      * @return 第2閾値
      */
    public int getThresholdLow() {
        throw new RuntimeException();
    }

    /**
      * トゥーンシェーディングの閾値を設定します。
      *
      * @param threshold 閾値
      * @param thresholdHigh 第1閾値
      * @param thresholdLow 第2閾値
      */
    public void setThreshold(int threshold, int thresholdHigh, int thresholdLow) {
        // Toon shading uses three thresholds, and they are set together in this one call.
        // getThreshold, getThresholdHigh and getThresholdLow read them back one at a time.
        throw new RuntimeException();
    };

    /**
      * 半透明処理の適用有無を取得します。
      * @return boolean 半透明処理を適用する場合はtrue、しない場合はfalse
      */
    public boolean isSemiTransparentEnabled() {
        throw new RuntimeException();
    }

    /**
      * 半透明処理の適用有無を設定します。
      * @param isSemiTransparent 半透明処理を適用する場合はtrue、しない場合はfalse
      */
    public void setSemiTransparentEnabled(boolean isSemiTransparent) {
        // The semi-transparency flag can be set here or in the four-argument constructor;
        // isSemiTransparentEnabled reads it back.
        throw new RuntimeException();
    };

    /**
      * 球体マップを取得します。
      * @return Texture 球体マップ
      */
    public Texture getSphereMap() {
        throw new RuntimeException();
    }

    /**
      * 使用する球体マップを設定します。
      * @param sphereMap 使用する球体マップ
      */
    public void setSphereMap(Texture sphereMap) {
        throw new RuntimeException();
    };
}
