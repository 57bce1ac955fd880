/*
 * Holds material colors and a specular power. A new material starts with every color zero except
 * diffuse alpha 1, and the copy constructor copies values into its own color objects.
 */
package veldavel.lower;

/// 材質（マテリアル）
public class jVLMaterial
{
	public jVLColor ambient, // 周囲光
					diffuse, // 拡散反射
					specular, // 鏡面反射
					emissive; // 発光
	public float power; // スペキュラーパワー

// コンストラクタ

	public jVLMaterial(){
		this.ambient = new jVLColor();
		this.diffuse = new jVLColor( 0, 0, 0, 1 );
		this.specular = new jVLColor( 0, 0, 0 );
		this.emissive = new jVLColor();
		this.power = 0;
	}
	public jVLMaterial( jVLMaterial m ){
		this();
		this.ambient.set( m.ambient );
		this.diffuse.set( m.diffuse );
		this.specular.set( m.specular );
		this.emissive.set( m.emissive );
		this.power = m.power;
	}

}
