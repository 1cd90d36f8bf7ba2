/*
 * A DexClassLoader subclass with no added behaviour, giving plugin loaders their own type; the
 * constructor passes all four arguments straight to DexClassLoader.
 */
package app.plugin;

import dalvik.system.DexClassLoader;

public class PluginDexClassLoader extends DexClassLoader {
    public PluginDexClassLoader(String dexPath, String optimizedDirectory, String librarySearchPath, ClassLoader parent) {
        super(dexPath, optimizedDirectory, librarySearchPath, parent);
    }
}
