/*
 * Build tool, not shipped: the pom runs it in source-file mode to start GWT 2.3's compiler on
 * Java 17, with the compiler's own arguments. GWT finds module sources only through
 * URLClassLoaders in the chain of the thread's context class loader, and Java 17's application
 * class loader is not one, so the compiler runs under a URLClassLoader over java.class.path.
 */
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;

public class GwtCompile {

    public static void main(String[] args) throws Exception {
        String[] entries = System.getProperty("java.class.path").split(File.pathSeparator);
        URL[] urls = new URL[entries.length];
        for (int i = 0; i < entries.length; i++) {
            // File.toURI ends existing directories with a slash, which URLClassLoader needs to
            // read them as folders.
            urls[i] = new File(entries[i]).toURI().toURL();
        }
        Thread.currentThread().setContextClassLoader(
                new URLClassLoader(urls, GwtCompile.class.getClassLoader()));
        com.google.gwt.dev.Compiler.main(args);
    }
}
