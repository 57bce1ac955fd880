/*
 * Loads an image file from the applet's code base into the inherited pixel buffer. It can then
 * replace that buffer's alpha with the brightness of a second image of the same size. loadAlpha
 * relies on width, height and pbuf from an earlier load.
 */
package veldavel.lower;

import java.applet.Applet;
import java.awt.Image;
import java.awt.image.PixelGrabber;

import veldavel.consts.jVLBufferType;

/// ビットマップ画像（テクスチャ）
public class jVLImage extends jVLSurface
{
	boolean AlphaChEnable = false; //アルファチャンネルを使うかどうか

// コンストラクタ
	public jVLImage(){super();}
	public jVLImage( int w, int h ){ super( w, h, jVLBufferType.PIXEL ); }
	
// メソッド

/// 画像ファイルからサーフェス作成
	public boolean loadImage( String file, Applet applet)
	{
		Image image = applet.getImage( applet.getCodeBase(), file );
		PixelGrabber grabber = new PixelGrabber( image, 0, 0, -1, -1, true );

		try{ grabber.grabPixels(); }
		catch( InterruptedException e )
		{ return false; }

		create( grabber.getWidth(), grabber.getHeight(), 0 );
		// The grabbed array becomes the surface's own buffer. Because the grabber was built with
		// forceRGB true, each entry is a default-model ARGB int.
		pbuf = (int[])grabber.getPixels();

		if( pbuf == null ){
			
			return false;
		}	
		return true;
	}

/// アルファを生成する
/**
* 画像の明度を元に新たにアルファを生成する
* @param file 画像ファイル名
* @param applet アプレットのインスタンス
* @return 初期化が正常に終了した時のみtrue
*/
	public boolean loadAlpha(String file, Applet applet){ //アルファのみを読み込む メソッド
		
		Image image = applet.getImage( applet.getCodeBase(), file );
		PixelGrabber grabber = new PixelGrabber( image, 0, 0, -1, -1, true );

		try{ grabber.grabPixels(); }//ピクセルを実際に読み込む
		catch( InterruptedException e )
		{ return false; }

		// A mask of any other size is rejected before the buffer is changed.
		if( width!=grabber.getWidth() || height!=grabber.getHeight() ){
			return false;
		}

//既存のピクセルバッファーのRGBはそのままに、読み込んだ画像の明度をアルファとして設定する
		
		int buffer[] = (int[])grabber.getPixels();
		if( buffer == null )
		 return false; // 読み込まれていない！

		int i;
		for( i=0 ; i<width*height ; i++ ){
			int c = buffer[i];
			// Keeps the RGB bits and sets the alpha byte to the mean of the mask pixel's R, G and
			// B, e.g. (90,60,30) gives alpha 60.
			pbuf[i] = (pbuf[i] & 0xffffff) +
				 (((((c & 0xff0000)>>16) +
				 ((c & 0xff00)>>8) + (c & 0xff))
				 /3)<<24);
		}

		AlphaChEnable = true;

		return true;
	}
	
	public void alphaChEnable ( boolean en ){AlphaChEnable = en; } //アルファを使うかどうか設定する
	public boolean getAlphaChEnable (){ return AlphaChEnable; }

}
