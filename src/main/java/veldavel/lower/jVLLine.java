package veldavel.lower;

/// 線分（２点間）
public class jVLLine extends jVLList{
// フィールド
	public	jVLVertex	v1, // 始点
			v2; // 終点
}
