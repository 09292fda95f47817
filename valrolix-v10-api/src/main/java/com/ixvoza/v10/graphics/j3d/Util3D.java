package com.ixvoza.v10.graphics.j3d;

/**
 * 3D ユーティリティクラス
 * 
 */
public class Util3D {
}
