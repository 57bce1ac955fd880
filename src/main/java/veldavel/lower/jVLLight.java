/*
 * Holds one light's type, colors, position, direction, range, attenuation factors and spot angles;
 * the constructor creates its own color and vector objects.
 */
package veldavel.lower;

/// ライトデータ（光源）
public class jVLLight
{
// フィールド

	public int		type;			// ライトのタイプ
	public jVLColor	ambient,		// アンビエントライト
					diffuse,		// ディフューズライト
					specular;		// スペキュラライト
	public jVLVector
					position,		// 位置
					direction;		// 方向
	public float	range;			// 光の届く範囲
	public float	attenuation0,	// 定数減衰係数
					attenuation1,	// 線形減衰係数
					attenuation2,	// 二次減衰係数
					falloff;		// 減衰率（SpotLight）
	public float	theta,			// スポットライトの中心角度（SpotLight）
					phi;			// スポットライトの外側角度（SpotLight）

// コンストラクタ

	public jVLLight()
	{
		ambient = new jVLColor();
		diffuse = new jVLColor();
		specular = new jVLColor();
		position = new jVLVector();
		direction = new jVLVector();
	}
	/**
	 * Package-private copy: scalar fields are copied, and the colors and vectors are filled
	 * through set into the objects this instance just created, so they are not shared with l.
	 */
	jVLLight( jVLLight l ){
		this();
		this.type = l.type;
		this.ambient.set( l.ambient );
		this.diffuse.set( l.diffuse );
		this.specular.set( l.specular );
		this.position.set( l.position );
		this.direction.set( l.direction );
		this.range = l.range;
		this.attenuation0 = l.attenuation0;
		this.attenuation1 = l.attenuation1;
		this.attenuation2 = l.attenuation2;
		this.falloff = l.falloff;
		this.theta = l.theta;
		this.phi = l.phi;
	}

}
