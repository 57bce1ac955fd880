/*
 * Holds fog settings: a function code, a density, start and end distances, and a color. Both set
 * and the copy constructor copy the color's values into this fog's own jVLColor, so no color
 * object is shared with the caller.
 */
package veldavel.lower;

/// フォグデータ
public class jVLFog{
// フィールド
	public int		func;					// フォグ関数
	public float	density,				// 密度
					start, end;				// 開始距離・終了距離
	public jVLColor	color;					// フォグの色

// コンストラクタ
	
	public jVLFog()
	{ color = new jVLColor(); }
	public jVLFog( int func,
		float density, float start, float end,
		jVLColor color )
	{ this(); set( func, density, start, end, color ); }
	public jVLFog( jVLFog f )
	{ this(); set( f.func, f.density, f.start, f.end, f.color ); }

// メソッド

	public void set(
		int func,
		float density, float start, float end,
		jVLColor color )
	{
		this.func = func;
		this.density = density;
		this.start = start;
		this.end = end;
		this.color.set( color );
	}

}
