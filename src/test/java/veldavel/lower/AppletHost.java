package veldavel.lower;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Proxy;
import java.net.URL;

import javax.imageio.ImageIO;

/**
 * Plays the applet host's part for the tests: an Applet whose code base is a folder and whose
 * context loads images through java.awt.Toolkit. Needs a display (xvfb-run).
 */
final class AppletHost {

    static Applet applet(File folder) throws Exception {
        final URL codeBase = folder.toURI().toURL();
        final AppletContext context = (AppletContext) Proxy.newProxyInstance(
            AppletHost.class.getClassLoader(), new Class<?>[] { AppletContext.class },
            (proxy, method, a) -> method.getName().equals("getImage")
                ? Toolkit.getDefaultToolkit().getImage((URL) a[0]) : null);
        Applet applet = new Applet();
        applet.setStub((AppletStub) Proxy.newProxyInstance(
            AppletHost.class.getClassLoader(), new Class<?>[] { AppletStub.class },
            (proxy, method, a) -> method.getName().equals("getCodeBase") ? codeBase
                : method.getName().equals("getAppletContext") ? context : null));
        return applet;
    }

    /** Writes an RGB PNG of w x h whose pixel (x, y) is rgb[y*w + x]. */
    static void png(File file, int w, int h, int[] rgb) throws Exception {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, w, h, rgb, 0, w);
        ImageIO.write(image, "png", file);
    }
}
