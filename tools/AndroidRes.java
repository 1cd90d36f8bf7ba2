import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Android build step for a Maven build without Gradle or the Android SDK. Runs as a single-file
 * source program: java AndroidRes.java key=value ... (from exec-maven-plugin).
 *
 * <ol>
 *   <li>Unpacks the AARs listed in aarMain / aarTest (files written by
 *       maven-dependency-plugin:build-classpath) and unzips their classes.jar and libs/*.jar into
 *       the build output folder (main AARs: target/classes, test-only AARs:
 *       target/test-classes), so every later step has them on its class path.
 *   <li>Rewrites each AAR's res/ into what Debian's aapt (v1, Android 10) reads: AARs are built by
 *       a newer aapt2, whose values files use &lt;id&gt; and &lt;macro&gt;, repeat an attr (or
 *       give a framework attr a format) inside a declare-styleable, write fractions as
 *       &lt;dimen&gt;, refer to an @id before the @+id that declares it, and use -vNN folders
 *       and framework attributes newer than the framework-res.apk that aapt links against.
 *   <li>Runs aapt once over the app's res/ and all AAR res/ (the app's first, so it wins):
 *       R.java for the app package, R.txt with every id, and the compiled resources (.ap_) that
 *       Robolectric loads. Then writes, for each AAR package, an R.java holding just the names in
 *       that AAR's R.txt with the app's ids (what Gradle does), so that the AAR classes find
 *       their R fields.
 * </ol>
 */
public class AndroidRes {
  private static final Pattern PACKAGE = Pattern.compile("\\bpackage\\s*=\\s*\"([^\"]+)\"");
  private static final Pattern VERSION_QUALIFIER = Pattern.compile("-v(\\d+)$");
  private static final Pattern ID_TAG = Pattern.compile("<id(\\s[^>]*?)\\s*/>");
  private static final Pattern ID_TAG_LONG = Pattern.compile("<id(\\s[^>]*?)>\\s*</id>");
  private static final Pattern MACRO =
      Pattern.compile("[ \\t]*<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>\\s*?\\n?", Pattern.DOTALL);
  private static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
  private static final Pattern FRACTION_DIMEN =
      Pattern.compile("<dimen(\\s[^>]*)>\\s*([-0-9.]+%p?)\\s*</dimen>");
  private static final Pattern STYLEABLE =
      Pattern.compile("(<declare-styleable\\b[^>]*>)(.*?)(</declare-styleable>)", Pattern.DOTALL);
  private static final Pattern STYLEABLE_ATTR =
      Pattern.compile("\\s*<attr\\s+([^>]*?)(/>|>.*?</attr>)", Pattern.DOTALL);
  private static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]+)\"");
  private static final Pattern ID_REF = Pattern.compile("@\\+?id/([A-Za-z0-9_.]+)");
  private static final Pattern ID_ITEM = Pattern.compile("<item\\b[^>]*\\btype=\"id\"[^>]*>");

  private final long start = System.nanoTime();
  private final Map<String, String> args;
  private final Path work;
  private final int frameworkApi;
  private final String aapt;
  private Set<String> frameworkAttrs;

  public static void main(String[] argv) throws Exception {
    Map<String, String> args = new HashMap<>();
    for (String a : argv) {
      int eq = a.indexOf('=');
      if (eq < 0) throw new IllegalArgumentException("expected key=value, got " + a);
      args.put(a.substring(0, eq), a.substring(eq + 1));
    }
    new AndroidRes(args).run();
  }

  AndroidRes(Map<String, String> args) {
    this.args = args;
    this.work = Paths.get(arg("work"));
    this.frameworkApi = Integer.parseInt(args.getOrDefault("frameworkApi", "29"));
    this.aapt = args.getOrDefault("aapt", "aapt");
  }

  private String arg(String key) {
    String v = args.get(key);
    if (v == null) throw new IllegalArgumentException("missing argument " + key + "=...");
    return v;
  }

  private void log(String what) {
    System.out.printf("[android-res] %s (%.1f s)%n", what, (System.nanoTime() - start) / 1e9);
  }

  void run() throws Exception {
    Path framework = Paths.get(arg("framework"));
    if (!Files.isRegularFile(framework)) {
      throw new IllegalStateException(
          framework + " not found: apt-get install aapt android-framework-res");
    }
    deleteTree(work);
    Files.createDirectories(work);

    // 1. unpack AARs; their classes go onto the class path
    List<Path> mainAars = readList(Paths.get(arg("aarMain")));
    List<Path> testAars = readList(Paths.get(arg("aarTest")));
    Map<Path, String> packages = new LinkedHashMap<>(); // unpacked dir -> R package
    for (Path aar : mainAars) {
      Path dir = unpackAar(aar, Paths.get(arg("classes")));
      String pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
      if (pkg != null) packages.put(dir, pkg);
    }
    for (Path aar : testAars) unpackAar(aar, Paths.get(arg("testClasses")));
    log("unpacked " + mainAars.size() + " AARs, " + testAars.size() + " test-only");

    // 2. make the AARs' res/ readable for aapt v1
    frameworkAttrs = frameworkAttrs(framework);
    Map<String, String> macros = new HashMap<>();
    for (Path aar : mainAars) collectMacros(work.resolve(dirName(aar)).resolve("res"), macros);
    List<Path> cleanRes = new ArrayList<>();
    for (Path aar : mainAars) {
      Path dir = work.resolve(dirName(aar));
      Path out = dir.resolve("res-aapt");
      if (Files.isDirectory(dir.resolve("res")) && rewriteRes(dir.resolve("res"), out, macros)) {
        cleanRes.add(out);
      }
    }
    log("rewrote the res/ of " + cleanRes.size() + " AARs for aapt");

    // 3. aapt: app R.java, R.txt, compiled resources
    Path gen = Paths.get(arg("gen"));
    deleteTree(gen);
    Files.createDirectories(gen);
    Path symbols = work.resolve("symbols");
    Files.createDirectories(symbols);
    List<String> cmd = new ArrayList<>();
    cmd.add(aapt);
    cmd.addAll(List.of("package", "-f", "-m", "--auto-add-overlay", "--no-crunch"));
    cmd.addAll(List.of("-M", arg("manifest")));
    if (Files.isDirectory(Paths.get(arg("res")))) cmd.addAll(List.of("-S", arg("res")));
    for (Path r : cleanRes) cmd.addAll(List.of("-S", r.toString()));
    String assets = args.get("assets");
    if (assets != null && Files.isDirectory(Paths.get(assets))) cmd.addAll(List.of("-A", assets));
    cmd.addAll(List.of("-I", framework.toString()));
    cmd.addAll(List.of("-J", gen.toString()));
    cmd.addAll(List.of("--output-text-symbols", symbols.toString()));
    cmd.addAll(List.of("-F", arg("apk")));
    Process p = new ProcessBuilder(cmd).inheritIO().start();
    int rc = p.waitFor();
    if (rc != 0) {
      throw new IllegalStateException("aapt failed (exit " + rc + "): " + String.join(" ", cmd));
    }
    log("aapt linked " + arg("apk"));

    // 4. one R.java for each AAR package, from the AAR's R.txt and the app's ids
    Symbols all = Symbols.read(symbols.resolve("R.txt"));
    Set<String> done = new HashSet<>();
    String appPackage = manifestPackage(Paths.get(arg("manifest")));
    done.add(appPackage);
    int missing = 0;
    for (Map.Entry<Path, String> e : packages.entrySet()) {
      String pkg = e.getValue();
      if (!done.add(pkg)) continue;
      Path rTxt = e.getKey().resolve("R.txt");
      Symbols wanted = Files.isRegularFile(rTxt) ? Symbols.read(rTxt) : all;
      if (wanted.isEmpty()) continue;
      missing += all.writeRJava(gen, pkg, wanted);
    }
    Files.writeString(work.resolve("R-names-without-resource.txt"), Symbols.misses);
    log("wrote R.java for " + done.size() + " packages"
        + (missing > 0 ? " (" + missing + " names that no linked resource defines set to 0)" : ""));
  }

  private static List<Path> readList(Path listFile) throws IOException {
    List<Path> out = new ArrayList<>();
    if (!Files.isRegularFile(listFile)) return out;
    for (String s : Files.readString(listFile).trim().split(File.pathSeparator)) {
      if (s.endsWith(".aar")) out.add(Paths.get(s));
    }
    out.sort(null);
    return out;
  }

  private static String dirName(Path aar) {
    return aar.getFileName().toString().replaceFirst("\\.aar$", "");
  }

  /** Unpacks res/, R.txt and the manifest under work/NAME, and the classes into classesDir. */
  private Path unpackAar(Path aar, Path classesDir) throws IOException {
    Path dir = work.resolve(dirName(aar));
    Files.createDirectories(dir);
    try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(aar))) {
      for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
        String n = e.getName();
        if (e.isDirectory()) continue;
        if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
          unpackJar(new ZipInputStream(zin), classesDir);
        } else if (n.startsWith("res/") || n.equals("AndroidManifest.xml") || n.equals("R.txt")) {
          Path out = safeResolve(dir, n);
          Files.createDirectories(out.getParent());
          Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
        }
      }
    }
    return dir;
  }

  private static void unpackJar(ZipInputStream jar, Path dest) throws IOException {
    for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
      String n = e.getName();
      if (e.isDirectory()
          || n.equals("META-INF/MANIFEST.MF")
          || n.endsWith("module-info.class")
          || n.matches("META-INF/[^/]*\\.(SF|RSA|DSA|EC)")) {
        continue;
      }
      Path out = safeResolve(dest, n);
      Files.createDirectories(out.getParent());
      if (n.endsWith(".class") && !n.startsWith("androidx/")) {
        Files.write(out, jetify(jar.readAllBytes()));
      } else {
        Files.copy(jar, out, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  /** Support-library names that libraries built before AndroidX use, and their AndroidX names. */
  private static final String[][] JETIFIER = {
    {"android/support/annotation/", "androidx/annotation/"},
    {"android/support/v4/view/NestedScrolling", "androidx/core/view/NestedScrolling"},
    {"android/support/v4/view/ViewCompat", "androidx/core/view/ViewCompat"},
    {"android/support/v4/view/ScrollingView", "androidx/core/view/ScrollingView"},
    {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
    {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
    {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
    {"android/support/v4/app/ActivityOptionsCompat", "androidx/core/app/ActivityOptionsCompat"},
    {"android/support/v4/app/ActivityCompat", "androidx/core/app/ActivityCompat"},
    {"android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"},
    {"android/support/v7/app/AppCompatActivity", "androidx/appcompat/app/AppCompatActivity"},
    {"android/support/v7/view/ContextThemeWrapper", "androidx/appcompat/view/ContextThemeWrapper"},
    {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
    {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
    {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
  };

  /** What Gradle's Jetifier does: points a class file's support-library names at AndroidX. */
  static byte[] jetify(byte[] c) {
    if (c.length < 10 || !new String(c, StandardCharsets.ISO_8859_1).contains("android/support/")) {
      return c;
    }
    java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream(c.length + 256);
    out.write(c, 0, 10);
    int count = ((c[8] & 0xff) << 8) | (c[9] & 0xff);
    int i = 10;
    for (int k = 1; k < count; k++) {
      int tag = c[i] & 0xff;
      int size;
      switch (tag) {
        case 1:
          int len = ((c[i + 1] & 0xff) << 8) | (c[i + 2] & 0xff);
          String s = new String(c, i + 3, len, StandardCharsets.ISO_8859_1);
          for (String[] m : JETIFIER) s = s.replace(m[0], m[1]);
          byte[] b = s.getBytes(StandardCharsets.ISO_8859_1);
          out.write(1);
          out.write(b.length >> 8);
          out.write(b.length & 0xff);
          out.write(b, 0, b.length);
          i += 3 + len;
          continue;
        case 5: case 6: size = 9; k++; break;
        case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: size = 5; break;
        case 15: size = 4; break;
        default: size = 3; // 7, 8, 16, 19, 20
      }
      out.write(c, i, size);
      i += size;
    }
    out.write(c, i, c.length - i);
    return out.toByteArray();
  }

  private static Path safeResolve(Path base, String name) {
    Path out = base.resolve(name).normalize();
    if (!out.startsWith(base)) throw new IllegalStateException("bad zip entry " + name);
    return out;
  }

  private static String manifestPackage(Path manifest) throws IOException {
    if (!Files.isRegularFile(manifest)) return null;
    Matcher m = PACKAGE.matcher(Files.readString(manifest));
    return m.find() ? m.group(1) : null;
  }

  /** Names of the attributes that the framework-res.apk defines (aapt dump resources). */
  private Set<String> frameworkAttrs(Path framework) throws Exception {
    Process p =
        new ProcessBuilder(aapt, "dump", "resources", framework.toString())
            .redirectErrorStream(true)
            .start();
    String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    if (p.waitFor() != 0) throw new IllegalStateException("aapt dump resources failed:\n" + out);
    Set<String> attrs = new HashSet<>();
    Matcher m = Pattern.compile("android:attr/([A-Za-z0-9_]+):").matcher(out);
    while (m.find()) attrs.add(m.group(1));
    return attrs;
  }

  private static void collectMacros(Path res, Map<String, String> macros) throws IOException {
    if (!Files.isDirectory(res)) return;
    try (Stream<Path> dirs = Files.list(res)) {
      for (Path d : (Iterable<Path>) dirs::iterator) {
        if (!d.getFileName().toString().startsWith("values")) continue;
        try (Stream<Path> files = Files.list(d)) {
          for (Path f : (Iterable<Path>) files::iterator) {
            if (!f.toString().endsWith(".xml")) continue;
            Matcher m = MACRO.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
          }
        }
      }
    }
  }

  /** Copies res to out, fixing what aapt v1 cannot read. Returns false if nothing is left. */
  private boolean rewriteRes(Path res, Path out, Map<String, String> macros) throws IOException {
    boolean any = false;
    Set<String> ids = new TreeSet<>();
    Set<String> declaredIds = new HashSet<>();
    try (Stream<Path> dirs = Files.list(res)) {
      for (Path typeDir : (Iterable<Path>) dirs.sorted()::iterator) {
        if (!Files.isDirectory(typeDir)) continue;
        String type = typeDir.getFileName().toString();
        Matcher v = VERSION_QUALIFIER.matcher(type);
        // e.g. color-v31 refers to android:lStar and @android:color/system_*, which an older
        // framework-res.apk lacks; at run time Robolectric then takes the unversioned folder
        if (v.find() && Integer.parseInt(v.group(1)) > frameworkApi) continue;
        boolean values = type.startsWith("values");
        try (Stream<Path> files = Files.list(typeDir)) {
          for (Path f : (Iterable<Path>) files::iterator) {
            Path dest = out.resolve(type).resolve(f.getFileName().toString());
            Files.createDirectories(dest.getParent());
            if (f.toString().endsWith(".xml")) {
              String text = Files.readString(f);
              if (values) text = fixValues(text);
              text = expandMacros(text, macros);
              Matcher idm = ID_REF.matcher(text);
              while (idm.find()) ids.add(idm.group(1));
              if (values) {
                Matcher item = ID_ITEM.matcher(text);
                while (item.find()) {
                  Matcher n = NAME.matcher(item.group());
                  if (n.find()) declaredIds.add(n.group(1));
                }
              }
              Files.writeString(dest, text);
            } else {
              Files.copy(f, dest);
            }
            any = true;
          }
        }
      }
    }
    ids.removeAll(declaredIds);
    if (any && !ids.isEmpty()) {
      // aapt v1 refuses @id/x before the @+id/x that declares it later in the same file (aapt2
      // allows it): declare every id that the library's files name
      StringBuilder sb =
          new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
      for (String id : ids) sb.append("    <item type=\"id\" name=\"").append(id).append("\"/>\n");
      sb.append("</resources>\n");
      Files.createDirectories(out.resolve("values"));
      Files.writeString(out.resolve("values").resolve("aapt1_ids.xml"), sb.toString());
    }
    return any;
  }

  private String fixValues(String text) {
    text = MACRO.matcher(text).replaceAll("");
    text = ID_TAG.matcher(text).replaceAll("<item type=\"id\"$1/>");
    text = ID_TAG_LONG.matcher(text).replaceAll("<item type=\"id\"$1/>");
    // aapt v1 takes a fraction (30%) as a dimen only in the <item type="dimen"> form
    text = FRACTION_DIMEN.matcher(text).replaceAll("<item$1 type=\"dimen\">$2</item>");
    Matcher m = STYLEABLE.matcher(text);
    StringBuilder sb = new StringBuilder();
    while (m.find()) {
      m.appendReplacement(
          sb, Matcher.quoteReplacement(m.group(1) + fixStyleable(m.group(2)) + m.group(3)));
    }
    m.appendTail(sb);
    return sb.toString();
  }

  /**
   * Inside one declare-styleable: drops an attr listed twice (aapt v1 refuses it), drops the
   * format that some AARs give a framework attr (android:translationX), and turns a framework
   * attr that the linked framework-res.apk lacks (android:lStar) into an app attr named
   * android_lStar, so that R.styleable.X_android_lStar, which the AAR's classes use, still exists.
   */
  private String fixStyleable(String body) {
    Set<String> seen = new HashSet<>();
    Matcher m = STYLEABLE_ATTR.matcher(body);
    StringBuilder sb = new StringBuilder();
    while (m.find()) {
      Matcher n = NAME.matcher(m.group(1));
      String name = n.find() ? n.group(1) : null;
      String replacement = m.group();
      if (name != null && !seen.add(name)) {
        replacement = "";
      } else if (name != null && name.startsWith("android:")) {
        String bare = name.substring("android:".length());
        replacement =
            frameworkAttrs.contains(bare)
                ? "\n        <attr name=\"" + name + "\"/>"
                : "\n        <attr name=\"android_" + bare
                    + "\" format=\"float|integer|boolean|color|dimension|reference|string|fraction\"/>";
      }
      m.appendReplacement(sb, Matcher.quoteReplacement(replacement));
    }
    m.appendTail(sb);
    return sb.toString();
  }

  private static String expandMacros(String text, Map<String, String> macros) {
    for (int round = 0; round < 10 && text.contains("@macro/"); round++) {
      Matcher m = MACRO_REF.matcher(text);
      StringBuilder sb = new StringBuilder();
      while (m.find()) {
        String value = macros.get(m.group(1));
        if (value == null) throw new IllegalStateException("undefined macro @macro/" + m.group(1));
        m.appendReplacement(sb, Matcher.quoteReplacement(value));
      }
      m.appendTail(sb);
      text = sb.toString();
    }
    return text;
  }

  private static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) {
      for (Path f : (Iterable<Path>) s.sorted((a, b) -> b.compareTo(a))::iterator) Files.delete(f);
    }
  }

  /** The lines of an R.txt, by "type name": "int attr foo 0x7f010000" or "int[] styleable X {..}". */
  static final class Symbols {
    static final StringBuilder misses = new StringBuilder();
    final Map<String, Map<String, String[]>> byType = new LinkedHashMap<>();

    static Symbols read(Path rTxt) throws IOException {
      Symbols s = new Symbols();
      for (String line : Files.readAllLines(rTxt)) {
        String[] parts = line.trim().split(" ", 4);
        if (parts.length < 4) continue;
        // parts: javaType, resType, name, value
        s.byType.computeIfAbsent(parts[1], k -> new LinkedHashMap<>()).put(parts[2], parts);
      }
      return s;
    }

    boolean isEmpty() {
      return byType.isEmpty();
    }

    /** Writes PKG/R.java with the names in wanted and the values in this; returns the misses. */
    int writeRJava(Path gen, String pkg, Symbols wanted) throws IOException {
      int missing = 0;
      StringBuilder sb = new StringBuilder();
      sb.append("/* Generated by tools/AndroidRes.java from the AAR's R.txt and aapt's ids. */\n");
      sb.append("package ").append(pkg).append(";\n\npublic final class R {\n");
      for (Map.Entry<String, Map<String, String[]>> t : wanted.byType.entrySet()) {
        String type = t.getKey();
        Map<String, String[]> have = byType.getOrDefault(type, Map.of());
        sb.append("  public static final class ").append(type).append(" {\n");
        for (String name : t.getValue().keySet()) {
          String[] line = have.get(name);
          String javaType = t.getValue().get(name)[0];
          String value;
          if (line != null) {
            value = line[3];
          } else {
            missing++;
            misses.append(pkg).append(' ').append(type).append(' ').append(name).append('\n');
            value = javaType.equals("int[]") ? "{ }" : "0";
          }
          sb.append("    public static final ").append(javaType).append(' ').append(name)
              .append(" = ").append(value).append(";\n");
        }
        sb.append("  }\n");
      }
      sb.append("}\n");
      Path out = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
      Files.createDirectories(out.getParent());
      Files.writeString(out, sb.toString());
      return missing;
    }
  }
}
