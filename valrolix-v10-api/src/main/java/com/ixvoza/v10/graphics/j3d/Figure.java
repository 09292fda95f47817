package com.ixvoza.v10.graphics.j3d;

import java.io.IOException;

/** 3次元フィギュア表現を管理するクラス. */
public class Figure {
	/**
	 * バイト配列からインスタンスを生成します.
	 * 
	 * @param bytes インスタンス生成時に bytes の内容は使用/コピーされます
	 */
	public Figure(byte[] bytes) {
	}

	/**
	 * 外部ファイルからインスタンスを生成します.
	 * 
	 * @param filepath パス
	 * @throws IOException ファイルが見つからない場合
	 */
	public Figure(String filepath) throws IOException {
	}

	/**
	 * テクスチャを設定します.
	 * 
	 * @param texture テクスチャ
	 */
	public void setTexture(Texture texture) {
	}

	/**
	 * ポーズを設定します.
	 * 
	 * @param actionTable アクションテーブル
	 */
	public void setPosture(ActionTable actionTable, int index, int frame) {
	}
}
