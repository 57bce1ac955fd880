/*
 * Stand-in for the software rendering device, which is not rebuilt here. It keeps what the
 * library hands it in package-level fields and draws nothing; drawIndexedPrimitive only builds
 * the list of primitives (jVLLine, jVLTriangle) from the indices.
 */
package veldavel.lower;

public class jVLDevice // レンダリングデバイス（代役）
{
// フィールド

	int renderState[] = new int[ 32 ];				// レンダーステート（0-31）
	jVLMaterial material = new jVLMaterial();		// マテリアル
	jVLTexture texture[] = new jVLTexture[ 3 ];		// テクスチャステージ0-2のテクスチャ
	int textureStageState[][] = new int[ 3 ][ 9 ];	// テクスチャステージステート（ステージ, ステート1-8）
	jVLBumpmap bumpmap;								// バンプマップ
	boolean bumpmapEnable;							// バンプマップを使うかどうか
	jVLList primitives;								// 最後に作成したプリミティブのリスト

// コンストラクタ

	public jVLDevice(){}

// メソッド

	public int getRenderState( int state ){ return renderState[ state ]; }
	public void setRenderState( int state, int value ){ renderState[ state ] = value; }
	public jVLMaterial getMaterial(){ return material; }
	public void setMaterial( jVLMaterial m ){ material = m; }
	public void setTexture( int stage, jVLTexture t ){ texture[ stage ] = t; }
	public void setTextureStageState( int stage, int ts, int value ){ textureStageState[ stage ][ ts ] = value; }
	public void setBumpmap( jVLBumpmap b ){ bumpmap = b; }
	public void bumpmapEnable( boolean en ){ bumpmapEnable = en; }

/// インデックスからプリミティブのリストを作成する
/**
* @param type		2なら線分（インデックス２つずつ）、3なら三角形（インデックス３つずつ）
* @param vertices	頂点
* @param indices	インデックス
* @return			リストの先頭（先頭自体はプリミティブではない）
*/
	public jVLList drawIndexedPrimitive( int type, jVLVertex vertices[], int indices[] )
	{
		jVLList head = new jVLList();
		int i;
		if( type == 2 )
			for( i=0 ; i+1<indices.length ; i+=2 ){
				jVLLine l = new jVLLine();
				l.v1 = vertices[ indices[ i ] ];
				l.v2 = vertices[ indices[ i+1 ] ];
				l.addPrev( head );
			}
		else if( type == 3 )
			for( i=0 ; i+2<indices.length ; i+=3 ){
				jVLTriangle t = new jVLTriangle();
				t.v1 = vertices[ indices[ i ] ];
				t.v2 = vertices[ indices[ i+1 ] ];
				t.v3 = vertices[ indices[ i+2 ] ];
				t.addPrev( head );
			}
		primitives = head;
		return head;
	}
}
