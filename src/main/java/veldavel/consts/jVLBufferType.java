package veldavel.consts;

/**
 * Values are single bits, so several buffers can be combined, e.g. PIXEL|Z = 0x0003.
 */
public class jVLBufferType { // バッファタイプ（クリアして初期化するバッファ群を指定する）

// 定数
	static public final int
		PIXEL		= 0x0001,	// ピクセルバッファ
		Z			= 0x0002,	// zバッファ
		STENCIL		= 0x0004;	// ステンシルバッファ

// コンストラクタ
	
	private jVLBufferType(){}
}
