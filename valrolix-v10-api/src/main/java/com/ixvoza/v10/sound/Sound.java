package com.ixvoza.v10.sound;

import java.io.IOException;

/** サウンドデータを保持します. */
public class Sound {
	/**
	 * 外部ファイルからインスタンスを生成します.
	 * 
	 * @param filepath 外部ファイルのパス
	 * @throws IOException ファイルが見つからない場合
	 */
	public Sound(String filepath) throws IOException {}

	/**
	 * バイト配列からインスタンスを生成します.
	 * 
	 * @param bytes インスタンス生成時に bytes の内容はコピーされます
	 */
	public Sound(byte[] bytes){}
	
	/**
	 * 使用しているトラック番号を取得します。
	 * @return 使用しているトラック番号
	 */
	public int getUseTracks(){return 0;}
	
	/**
	 * 現在のデータサイズを取得します。
	 * @return サイズ(byte単位)
	 */
	public int getSize(){return 0;}
}
