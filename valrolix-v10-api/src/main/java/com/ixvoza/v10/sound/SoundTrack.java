package com.ixvoza.v10.sound;

/** SoundTrack は Sound を扱うクラスです。 */
public class SoundTrack {
	/**
	 * getState reports one of these four values, numbered 0 to 3; NO_DATA is 0, so an int left at
	 * its default reads as no data.
	 */
	public static final int NO_DATA = 0;	// データ未設定の状態
	public static final int READY = 1;		// 再生可能な状態
	public static final int PLAYING = 2;	// 再生中の状態
	/**
	 * play and stop move a track to PLAYING and READY as their javadoc states; pause and resume
	 * pair with PAUSED.
	 */
	public static final int PAUSED = 3;		// 一時停止中の状態
	
	/**
	 * Package-private, so tracks can be created only inside com.ixvoza.v10.sound; getID returns
	 * 0 here whatever track number is passed.
	 */
	SoundTrack(int track){}
	
	/**
	 * Soundデータを設定します。
	 * @param sound Soundデータ
	 */
	public void setSound(Sound sound){}
	
	/**
	 * SoundTrackに設定されているSoundを返します。
	 * @return Sound Soundデータ
	 */
	public Sound getSound(){return null;}
	
	/** 
	 * トラックが保持しているデータを削除します。
	 */
	public void removeSound(){}
	
	/**
	 * データ再生を行います。
	 * <p>
	 * また、状態がPLAYINGに遷移します。<br>
	 * </p>
	 */
	public void play(){}
	
	/**
	 * データ再生を行います。
	 * <p>
	 * また、状態がPLAYINGに遷移します。<br>
	 * </p>
	 * @param count リピート数
	 */
	public void play(int count){}
	
	/**
	 * データ再生を停止します。
	 * <p>
	 * また、状態がREADYに遷移します。<br>
	 * </p>
	 */
	public void stop(){}
	
	/**
	 * データ再生を一時中断します。
	 */
	public void pause(){}
	
	/**
	 * pause()を呼び出された再生状態をリジュームします。
	 */
	public void resume(){}
	
	/**
	 * Mute状態に設定します。
	 * @param mute true:ミュート状態,false:ミュート解除
	 */
	public void mute(boolean mute){}
	
	/**
	 * Mute状態を返します。
	 * @return 設定されたMute値
	 */
	public boolean isMute(){return false;}
	
	/**
	 * 現在の状態を返します。
	 * <p>
	 * 状態は{@link #NO_DATA}, {@link #READY}, {@link #PLAYING}, {@link #PAUSED}
	 * の4種類です。<br>
	 * </p>
	 * @return 現在の状態
	 */
	public int getState(){return 0;}
	
	/**
	 * ボリュームを変更します。
	 * @param volume ボリューム値
	 */
	public void setVolume(int volume){}
	
	/**
	 * ボリューム値を取得します。
	 * @return ボリューム値
	 */
	public int getVolume(){return 0;}
	
	/**
	 * パンポット値を設定します。
	 * @param panpot パンポット値
	 */
	public void setPanpot(int panpot){}
	
	/**
	 * パンポット値を取得する。
	 * @return パンポット値
	 */
	public int getPanpot(){return 0;}
	
	/**
	 * ループシンクロ動作を指定します。
	 * @param st 同期マスタートラック(null : ループ・同期を解除)
	 * @see #getSyncMaster
	 */
	public void setSubjectTo(SoundTrack st){}
	
	/**
	 * ループシンクロする同期マスタートラックを取得します。
	 * @return 同期マスタートラック
	 * @see #setSubjectTo
	 */
	public SoundTrack getSyncMaster(){return null;}
	
	/**
	 * 現在のトラック番号を取得します。
	 * @return トラック番号
	 */
	public int getID(){return 0;}
	
	/**
	 * トラックイベントリスナを設定します。
	 * @param msl トラックイベントリスナ
	 */
	public void setEventListener(SoundTrackListener msl){}
}
