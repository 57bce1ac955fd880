/*
 * Holds an axis-aligned box as two corner vectors plus a color, and draws it on a jVLDevice as a
 * wireframe of twelve edges. initialize resets the corners to their infinite start values without
 * touching the color. render rebuilds its eight corners and 24 edge indices on every call, and
 * touches the device's render states only for the duration of that one draw.
 */
package veldavel.lower;

public class jVLBoundingBox // ボックス境界（バウンディングボックス）
{
// フィールド

	public jVLVector		min,		// ボックスの３次元座標で最小値に位置する頂点
							max;		// ボックスの３次元座標で最大値に位置する頂点
	/**
	 * Only the low 24 bits are used when drawing, because render forces the alpha byte to 0xFF;
	 * the default 0x00FFFFFF therefore draws as opaque white.
	 */
	public int				color;		// ボックスのカラー

// 変数
	
	final float FMIN=Float.NEGATIVE_INFINITY,
				FMAX=Float.POSITIVE_INFINITY;

// コンストラクタ
	
	public jVLBoundingBox(){ this(0x00FFFFFF); }
	public jVLBoundingBox(int c){ color=c;
		min=new jVLVector( FMAX, FMAX, FMAX ); // 最小値を大きすぎる値、最大値を小さすぎる値で初期化することで、後の処理で自動的に最小値と最大値を決定できる
		max=new jVLVector( FMIN, FMIN, FMIN );
	}

/// 境界ボックス構造体を初期化する（頂点座標の最小値と最大値以外のパラメータは変更しない）
	public void initialize(){
		min.set( FMAX, FMAX, FMAX );
		max.set( FMIN, FMIN, FMIN );
	}

/// ボックスをワイヤーフレームで描画する
/**
* @param device		指定されたデバイス
* @return			deviceがnullならfalse、それ以外はtrue
*/
	public boolean render( jVLDevice device )
	{
// エラーチェック
		
		if( device == null ) return false;

// バッファ

		int i;
		// Vertices 0-3 are the corners on the max.x face and vertices 4-7 are the corners on the
		// min.x face.
		jVLVertex vertex[] = new jVLVertex[ 8 ];
		for( i=0 ; i<vertex.length ; i++ ){
			vertex[ i ] = new jVLVertex();
			vertex[ i ].color = 0xFF000000 | color;
		}

		int index[] = new int[ 4*6 ];

// パラメータ

		vertex[ 0 ].x = max.x; vertex[ 0 ].y = max.y; vertex[ 0 ].z = max.z;
		vertex[ 1 ].x = max.x; vertex[ 1 ].y = min.y; vertex[ 1 ].z = max.z;
		vertex[ 2 ].x = max.x; vertex[ 2 ].y = min.y; vertex[ 2 ].z = min.z;
		vertex[ 3 ].x = max.x; vertex[ 3 ].y = max.y; vertex[ 3 ].z = min.z;
		vertex[ 4 ].x = min.x; vertex[ 4 ].y = max.y; vertex[ 4 ].z = max.z;
		vertex[ 5 ].x = min.x; vertex[ 5 ].y = max.y; vertex[ 5 ].z = min.z;
		vertex[ 6 ].x = min.x; vertex[ 6 ].y = min.y; vertex[ 6 ].z = min.z;
		vertex[ 7 ].x = min.x; vertex[ 7 ].y = min.y; vertex[ 7 ].z = max.z;

        // Twelve edges are stored as 24 index pairs. The first eight pairs trace each x face as a
        // closed loop, and the last four join matching corners across the two faces, e.g. 0
        // (max,max,max) to 4 (min,max,max).
        index[ 0 +  0] = 0; index[ 0 +  1] = 1;
        index[ 0 +  2] = 1; index[ 0 +  3] = 2;
        index[ 0 +  4] = 2; index[ 0 +  5] = 3;
        index[ 0 +  6] = 3; index[ 0 +  7] = 0;
        index[ 0 +  8] = 4; index[ 0 +  9] = 5;
        index[ 0 + 10] = 5; index[ 0 + 11] = 6;
        index[ 0 + 12] = 6; index[ 0 + 13] = 7;
        index[ 0 + 14] = 7; index[ 0 + 15] = 4;
        index[ 0 + 16] = 0; index[ 0 + 17] = 4;
        index[ 0 + 18] = 1; index[ 0 + 19] = 7;
        index[ 0 + 20] = 2; index[ 0 + 21] = 6;
        index[ 0 + 22] = 3; index[ 0 + 23] = 5;

// 描画

		int	renderCull,			// レンダーステート9の退避バッファ
			renderLighting,		// レンダーステート16の退避バッファ
			renderZEnable;		// レンダーステート12の退避バッファ

		// The three render states changed for this draw are saved first and restored in reverse
		// order afterwards, so later draws see the device as it was before.
		renderCull = device.getRenderState( 9 );
		renderLighting = device.getRenderState( 16 );
		renderZEnable = device.getRenderState( 12 );

		device.setRenderState( 9, 0 );
		device.setRenderState( 16, 0 );
		device.setRenderState( 12, 1 );

		device.drawIndexedPrimitive( 2, vertex, index );

		device.setRenderState( 12, renderZEnable );
		device.setRenderState( 16, renderLighting );
		device.setRenderState( 9, renderCull );

		return true;
	}
}
