package com.ixvoza.v10.graphics.j3d;

import java.io.IOException;

/** 3次元のテクスチャ情報を保持します. */
public class Texture {
	/**
	 * バイト配列からインスタンスを生成します.
	 * 
	 * @param bytes インスタンス生成時に bytes の内容は使用/コピーされます
	 * @param is16bit 画像の飽和を防ぐために不確実なビットを省き16ビットに減色する場合は true, そうでない場合は
	 *            false
	 */
	public Texture(byte[] bytes, boolean is16bit) {
	};

	/**
	 * 外部ファイルからインスタンスを生成します.
	 * 
	 * @param filepath パス
	 * @param is16bit 画像の飽和を防ぐために不確実なビットを省き16ビットに減色する場合は true, そうでない場合は
	 *            false
	 * @throws IOException ファイルが見つからない場合
	 */
	public Texture(String filepath, boolean is16bit) throws IOException {
	}
}
