package veldavel.lower;

/// カラー（透明度あり）
public class jVLColor // カラー（透明度あり）
{
// フィールド

	public float r, g, b, a; // red green blue and alpha

// コンストラクタ

	public jVLColor(){}
	/**
	 * The three-value forms leave a unchanged, so a stays 0 here.
	 */
	public jVLColor( float r, float g, float b ){ set( r, g, b ); }
	public jVLColor( float r, float g, float b, float a ){ set( r, g, b, a ); }
	/**
	 * Copies the values, so the new color shares nothing with c.
	 */
	public jVLColor( jVLColor c ){ set( c ); }

// メソッド

/// RGBの３値を設定する
/**
* @param r			R
* @param g			G
* @param b			B
*/
	public void set( float r, float g, float b )
	{ this.r=r; this.g=g; this.b=b; }

/// RGBAの４値を設定する
/**
* @param r			R
* @param g			G
* @param b			B
* @param a			A(透明度)
*/
	public void set( float r, float g, float b, float a )
	{ set(r,g,b); this.a=a; }

/// RGBAの４値を設定する
/**
* @param c			RGBA
*/
	public void set( jVLColor c )
	{ set( c.r, c.g, c.b, c.a ); }

}
