import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Toolkit;
import java.io.File;
import java.lang.reflect.Proxy;
import java.net.URL;

import veldavel.lower.*;

/**
 * Uses the library as an applet would. It plays the applet host's part: the code base is the
 * folder given first, and the context loads images through java.awt.Toolkit.
 * Usage: Example FOLDER IMAGE
 */
public class Example {
    public static void main(String[] args) throws Exception {
        // For a directory that exists, File.toURI ends the URL with a slash, so names resolved
        // against this code base land inside the folder.
        final URL codeBase = new File(args[0]).toURI().toURL();
        // Every context method other than getImage answers null, and getImage takes its first
        // argument to be a URL.
        final AppletContext context = (AppletContext) Proxy.newProxyInstance(
            Example.class.getClassLoader(), new Class<?>[] { AppletContext.class },
            (proxy, method, a) -> method.getName().equals("getImage")
                ? Toolkit.getDefaultToolkit().getImage((URL) a[0]) : null);
        Applet applet = new Applet();
        // Applet.getCodeBase and getAppletContext delegate to the stub, so the stub must be set
        // before the applet reaches the loaders.
        applet.setStub((AppletStub) Proxy.newProxyInstance(
            Example.class.getClassLoader(), new Class<?>[] { AppletStub.class },
            (proxy, method, a) -> method.getName().equals("getCodeBase") ? codeBase
                : method.getName().equals("getAppletContext") ? context : null));

        jVLImage image = new jVLImage();
        if (!image.loadImage(args[1], applet)) {
            System.out.println("image could not be loaded: " + args[1]);
            System.exit(1);
        }
        System.out.println("image: " + image.getWidth() + "x" + image.getHeight());
        // The alpha flag is read after loadAlpha, so it shows whether that second load took
        // effect.
        System.out.println("alpha loaded: " + image.loadAlpha(args[1], applet)
            + ", alpha flag: " + image.getAlphaChEnable());

        jVLBumpmap bumpmap = new jVLBumpmap();
        bumpmap.loadHeightmap(args[1], applet);
        System.out.println("bump map: " + bumpmap.getWidth() + "x" + bumpmap.getHeight());

        jVLSimpleShape shape = new jVLSimpleShape();
        shape.generateSphere(1.0f, 12, 6);
        jVLMesh mesh = new jVLMesh(shape);
        mesh.setTexture(0, new jVLTexture(image));
        mesh.setBumpmap(bumpmap);

        // render returns the head node of a circular list, and the head itself is not a primitive.
        jVLList head = mesh.render(new jVLDevice());
        int primitives = 0;
        // The walk starts after the head and stops on returning to it, so an empty ring counts 0.
        for (jVLList p = head.next(); p != head; p = p.next()) primitives++;
        System.out.println("primitives: " + primitives);

        jVLBoundingBox box = mesh.getBoundingBox();
        System.out.println("bounding box: (" + box.min.x + ", " + box.min.y + ", " + box.min.z
            + ") - (" + box.max.x + ", " + box.max.y + ", " + box.max.z + ")");
        // The explicit exit ends the JVM even while AWT threads started by Toolkit are still
        // running.
        System.exit(0);
    }
}
