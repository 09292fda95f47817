package com.ixvoza.v10.graphics.j3d;

import java.io.IOException;

/** 3次元フィギュアを動かすためのアクション情報を保持します. */
public class ActionTable {
	/**
	 * バイト配列からインスタンスを生成します.
	 * 
	 * @param bytes インスタンス生成時に bytes の内容はコピーされます
	 */
	public ActionTable(byte[] bytes) {
	}

	/**
	 * 外部ファイルからインスタンスを生成します.
	 * 
	 * @param filepath パス
	 * @throws IOException ファイルが見つからない場合
	 */
	public ActionTable(String filepath) throws IOException {
	}

	/**
	 * アクションのコマ数を返します.
	 * 
	 * @param action アクション
	 * @return アクションのコマ数
	 */
	public final int getNumFrame(int action) {
		// Always returns 0, whatever the action index, so a loop over frames runs zero times.
		return 0;
	}
}
