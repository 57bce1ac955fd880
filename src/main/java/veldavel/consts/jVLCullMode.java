package veldavel.consts;

/**
 * MIN and MAX bound the valid range 1 to 3 for range checks.
 */
public class jVLCullMode { // カリングモード（頂点の結び方）の定数

// 定数
	static public final int
		CW			= 1,		// 時計回りを表す
		CCW			= 2,		// 反時計回りを表す
		NONE		= 3,		// 両方を表す
		MIN			= CW,		// 最小値
		MAX			= NONE;		// 最大値
	
// コンストラクタ
	
	private jVLCullMode(){}
}
