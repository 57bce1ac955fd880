/*
 * Stores a power-of-two height map and the unit normals derived from it, for lookups by texture
 * coordinate. create or loadHeightmap sets the size, shift and mask fields, fills hmap, then calls
 * generateNormals, which fills nx, ny and nz. getNormalVector reads those arrays, so one of the
 * loaders must succeed before it is called. Every index is wrapped through the masks, so a
 * neighbour past one edge is taken from the opposite edge.
 */
package veldavel.lower;

import java.applet.Applet;
import java.awt.Image;
import java.awt.image.PixelGrabber;

public class jVLBumpmap // 高さ法線マップ（バンプマップ）
{
// フィールド

	float hmap[], // height map
		nx[], ny[], nz[]; // normal x,y,z
	int filter; // filter mode
	int width, height; // width and height
	/**
	 * Each holds log2 of the size, or -1 when unset. Because sizes are powers of two,
	 * (y<<shiftwidth)+x equals y*width+x.
	 */
	int shiftwidth, shiftheight; // bit shift to width and height
	/**
	 * Each is size-1. ANDing a coordinate with it wraps the coordinate into range, e.g. 256 & 255
	 * = 0 and -1 & 255 = 255.
	 */
	int maskwidth, maskheight; // bit mask to width and height

// コンストラクタ

	public jVLBumpmap(){
		filter = 1; // 法線を取得する際のフィルタリング設定
		shiftwidth = shiftheight = -1; // -1はサイズ未設定を表す
	}

// メソッド

/// バンプマップを作成する
/**
* @param w		幅（２のべき乗に設定する）
* @param h		高さ（２のべき乗に設定する）
* @return		作成できたらtrue、できなかったらfalse（サーフェスサイズ指定が間違っている可能性が濃厚）
*/
	public boolean create( int w, int h )
	{
// エラーチェック

		shiftwidth = _countBitShift( w );
		shiftheight = _countBitShift( h );
		if( shiftwidth == -1 || shiftheight == -1 ) return false;	// サーフェスサイズ指定が不正（２のべき乗になっていない）

// 初期化

		hmap = new float[ w*h ];
		width = w; maskwidth = w-1;
		height = h; maskheight = h-1;
		// On a freshly allocated, zero-filled map, every normal comes out as (0,1,0).
		generateNormals( 1.0f );

		return true;
	}

/// 高さマップを読み込んで、法線マップを作成する
/**
* @param file	画像ファイル名
* @param applet	アプレットのインスタンス
* @return		読み込み処理の成功・失敗を表すフラグ
*/
	public boolean loadHeightmap( String file, Applet applet )
	{
// ファイル読み込み

		Image image = applet.getImage( applet.getCodeBase(), file );
		
		PixelGrabber grabber = new PixelGrabber( image, 0, 0, -1, -1, true );
		try{ grabber.grabPixels(); } // grabPixels()を呼び出すことで実際にピクセルデータが読み込まれる
		catch( InterruptedException e ){ return false; }
		
		int buffer[] = (int[])grabber.getPixels();
		if( buffer == null ) return false; // 読み込まれていない！

// 高さマップ作成（２のべき乗でないサイズはそれ以下の２のべき乗に縮小する）

		int x, y, argb, w, h;
		w = grabber.getWidth(); h = grabber.getHeight();
		shiftwidth = _countBitShift( w );
		shiftheight = _countBitShift( h );
		if( shiftwidth != -1 && shiftheight != -1 ){ this.width = w; this.height = h; }
		else{
			int i, tmp;
			// Rounds a size that is not a power of two down to one. For w=300, tmp doubles until
			// 512 exceeds it at i=9, which gives width 256 and shift 8.
			if( shiftwidth == -1 ){
				tmp = 1;
				for( i=0 ; i<32 ; i++ )
					if( w < tmp ){
						this.width = tmp >>> 1;
						shiftwidth = i-1;
						break;
					}
					else
						tmp <<= 1;
			}
			else this.width = w;
			if( shiftheight == -1 ){
				tmp = 1;
				for( i=0 ; i<32 ; i++ )
					if( h < tmp ){
						this.height = tmp >>> 1;
						shiftheight = i-1;
						break;
					}
					else
						tmp <<= 1;
			}
			else this.height = h;
		}
		maskwidth = this.width - 1; maskheight = this.height - 1;
		hmap = new float[ this.width*this.height ];
		for( y=0 ; y<this.height ; y++ )
			for( x=0 ; x<this.width ; x++ ){
				// Samples the nearest source pixel, scaling the row and column with integer
				// division. For example, with h=300, height=256 and y=255, source row 255*300/256
				// = 298 is read.
				argb = buffer[ y*h/this.height*w + x*w/this.width ];
				// Height is the mean of R, G and B, so it lies in 0..255; the alpha byte is
				// ignored.
				hmap[ y*this.width + x ]
					= ( ( ( argb & 0x00FF0000 )>>16 )
					+	( ( argb & 0x0000FF00 )>>8 )
					+	( argb & 0x000000FF ) )
					/ 3.0f;
			}
		generateNormals( 1.0f );

		return true;
	}

/// 高さマップの勾配を求め、法線を作成する
/**
* @param k	 	疑似法線を求める際の係数
* @return		高さマップがなければfalse、法線を作成できたらtrue
*/
	public boolean generateNormals( float k )
	{
// 法線域の確保

		if( hmap == null ) return false;
		// The arrays are reused when the size still matches, so calling again with a new k
		// overwrites them in place.
		if( nx == null || nx.length != width*height ){
			nx = new float[ width*height ];
			ny = new float[ width*height ];
			nz = new float[ width*height ];
		}

// 法線生成

		final int
			_shiftwidth = shiftwidth,
			_maskwidth = maskwidth,
			_maskheight = maskheight;

		int x,y;
		for( y=0 ; y<height ; y++ )
			for( x=0 ; x<width ; x++ ){
				// dx and dz are forward differences to the right and lower neighbours, scaled by
				// 25.6*k, while dy is the constant 25.6*25.6 = 655.36. A larger k therefore tilts
				// the normals more. A flat map gives dx = dz = 0 and the normal (0,1,0).
				float
					d = hmap[ ((y   &_maskheight)<<_shiftwidth) + (x   &_maskwidth) ],
					dx= 256.0f/10.0f*( d-hmap[ ((y   &_maskheight)<<_shiftwidth) + (x+1&_maskwidth) ] )*k,
					dy= 256.0f/10.0f*( 256.0f/10.0f ),
					dz= 256.0f/10.0f*( d-hmap[ ((y+1 &_maskheight)<<_shiftwidth) + (x   &_maskwidth) ] )*k,
					nor= 1.0f/(float)Math.sqrt( dx*dx+dy*dy+dz*dz );
				int index = (y<<_shiftwidth) + x;
				nx[ index ] = dx*nor;
				ny[ index ] = dy*nor;
				nz[ index ] = dz*nor;
			}

		return true;
	}

/// 法線マップから法線ベクトルを求める
/**
* @param n			法線ベクトル（戻り値）
* @param u			ｕ(x)座標
* @param v			ｖ(y)座標
*/
	void getNormalVector( // 法線ベクトルを求める（テクスチャフィルタリング用）
		jVLVector n,
		float u, float v // u v 座標
	)
	{
		if( filter == 1 ){
			// Nearest lookup. u and v in 0..1 cover the map once, and values outside that range
			// tile. For example, u=-0.1 on width 256 floors to -26, and -26 & 255 = 230.
			int index = (((int)Math.floor(v*height) & maskheight)<<shiftwidth) + ((int)Math.floor(u*width) & maskwidth);
			n.x = nx[ index ];
			n.y = ny[ index ];
			n.z = nz[ index ];
		}
		else{ // filter == 2 のとき、周囲４点の法線を線形補間する
			// Any filter value other than 1 takes this branch. rx and ry are the fractional
			// offsets used as blend weights.
			float x = u*width;
			float y = v*height;
			int ix = (int)Math.floor(x);
			int iy = (int)Math.floor(y);
			float rx = x-ix;
			float ry = y-iy;

			final int
				_shiftwidth = shiftwidth,
				_maskwidth = maskwidth,
				_maskheight = maskheight;
			float
				x0 = nx[ ((iy  &_maskheight)<<_shiftwidth) + (ix  &_maskwidth) ],
				y0 = ny[ ((iy  &_maskheight)<<_shiftwidth) + (ix  &_maskwidth) ],
				z0 = nz[ ((iy  &_maskheight)<<_shiftwidth) + (ix  &_maskwidth) ],
				x1 = nx[ ((iy  &_maskheight)<<_shiftwidth) + (ix+1&_maskwidth) ],
				y1 = ny[ ((iy  &_maskheight)<<_shiftwidth) + (ix+1&_maskwidth) ],
				z1 = nz[ ((iy  &_maskheight)<<_shiftwidth) + (ix+1&_maskwidth) ],
				x2 = nx[ ((iy+1&_maskheight)<<_shiftwidth) + (ix  &_maskwidth) ],
				y2 = ny[ ((iy+1&_maskheight)<<_shiftwidth) + (ix  &_maskwidth) ],
				z2 = nz[ ((iy+1&_maskheight)<<_shiftwidth) + (ix  &_maskwidth) ],
				x3 = nx[ ((iy+1&_maskheight)<<_shiftwidth) + (ix+1&_maskwidth) ],
				y3 = ny[ ((iy+1&_maskheight)<<_shiftwidth) + (ix+1&_maskwidth) ],
				z3 = nz[ ((iy+1&_maskheight)<<_shiftwidth) + (ix+1&_maskwidth) ];

			// Blends along x on the upper and lower rows, then blends along y between the two
			// results.
			x0 += (x1 - x0)*rx;
			y0 += (y1 - y0)*rx;
			z0 += (z1 - z0)*rx;
			x2 += (x3 - x2)*rx;
			y2 += (y3 - y2)*rx;
			z2 += (z3 - z2)*rx;

			n.x = x0 + (x2 - x0)*ry;
			n.y = y0 + (y2 - y0)*ry;
			n.z = z0 + (z2 - z0)*ry;
			// Blending unit vectors gives a shorter vector, so the result is scaled back to unit
			// length.
			n.normalize();
		}
	}

// アクセッサー

/// 高さマップ配列を取得する
	public float[] getHeightmap(){ return hmap; }
/// 法線マップ配列（ｘ成分）を取得する
	public float[] getNormalX(){ return nx; }
/// 法線マップ配列（ｙ成分）を取得する
	public float[] getNormalY(){ return ny; }
/// 法線マップ配列（ｚ成分）を取得する
	public float[] getNormalZ(){ return nz; }
/// フィルタタイプを変更する
/**
* @param filter フィルタリング種（1または2）
* @return		設定できたらtrue、値が範囲外の場合はfalse
*/
	public boolean setFilter( int filter ){
		if( filter!=1 && filter!=2 )
			return false;

		this.filter = filter;
		return true;
	}
/// フィルタ種を取得する
	public int getFilter(){ return filter; }
	
	public int getWidth(){ return width; }	
	public int getHeight(){ return height; }

// ヘルパー・メソッド
/// sizeが２のべき乗ならそのビットシフト量を返し、そうでなければ-1を返す
	private int _countBitShift( int size )
	{
		int i, bit = 1, total=31;

	    // Tests 2^0 through 2^30 for an exact match. 0, negatives and sizes that are not powers of
	    // two return -1, e.g. 256 gives 8 and 300 gives -1.
	    for( i=0 ; i<total ; i++ )
			if( (size ^ bit) == 0 ) return i; // ２のべき乗と一致したらシフト量を返す
			else bit <<= 1;
	    
	    return -1; // 一致しなかった場合
	}

}
