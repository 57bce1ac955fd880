package veldavel.lower;

/**
 * Texture handed to the texture stages of jVLMesh. map[0] is the full-size image; jVLMesh refuses
 * a texture whose map[0] is null.
 */
public class jVLTexture // テクスチャ
{
// フィールド

	jVLImage map[];				// 画像（map[0]が元のサイズ）
	boolean AlphaChEnable;		// map[0]がアルファチャンネルを持つならtrue

// コンストラクタ

/// 読み込んだ画像からテクスチャを作成する
/**
* @param image	元のサイズの画像
*/
	public jVLTexture( jVLImage image )
	{
		map = new jVLImage[ 1 ];
		map[ 0 ] = image;
		AlphaChEnable = ( image != null ) && image.getAlphaChEnable();
	}
}
